package com.torneto.mipmip;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.util.math.MathUtils;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.Session;
import com.google.ads.AdView;
import com.torneto.lib.JustGameActivity;
import com.torneto.lib.engine.menuitems.OnOffMenuItem;
import com.torneto.lib.models.DBKingdom;
import com.torneto.lib.models.DBLevel;
import com.torneto.lib.models.DBPlayerActivity;
import com.torneto.lib.models.DBScore;
import com.torneto.lib.models.DBWorld;
import com.torneto.mipmip.model.DBMip;
import com.torneto.mipmip.model.DBScoreMip;
import com.torneto.mipmip.model.DBSkill;
import com.torneto.mipmip.model.DBSkillLevel;
import com.torneto.mipmip.model.DBSpell;
import com.torneto.mipmip.model.DBSpellLevel;

/**
 * The host's part, shared by the launcher and the tests: starts GameActivity as Android would,
 * steps game time, touches the render view and presses Back, and reads the screen.
 */
public class Play {

	static final float FRAME = 1 / 60f;

	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;

	public Play() {
		freshProcess();
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Each start is a new process, as on a device: the models' cached DAOs of an earlier start
	 * (whose database its onDestroy closed) are dropped, and so is the Facebook stand-in's
	 * active session; the engine's random numbers, which a test may seed, are seeded anew.
	 */
	static void freshProcess() {
		for (Class<?> model : new Class<?>[] { DBKingdom.class, DBWorld.class, DBLevel.class, DBScore.class,
				DBPlayerActivity.class, DBMip.class, DBScoreMip.class, DBSkill.class, DBSkillLevel.class, DBSpell.class,
				DBSpellLevel.class })
			clear(model, "dao");
		clear(Session.class, "sActiveSession");
		try {
			Field random = MathUtils.class.getDeclaredField("RANDOM");
			random.setAccessible(true);
			((Random) random.get(null)).setSeed(System.nanoTime());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void clear(Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** S seconds of game time: the engine is stepped frame by frame, the main looper idled. */
	public Play waitFor(float seconds) {
		for (float t = 0; t < seconds - FRAME / 2; t += FRAME)
			frame();
		return this;
	}

	void frame() {
		activity.getEngine().onUpdate((long) (FRAME * 1e9));
		SystemClock.sleep((long) (FRAME * 1000));
		shadowOf(Looper.getMainLooper()).idle();
		pace();
		runStandInScreens();
	}

	/**
	 * Runs, as Android would, each screen of a stand-in the game started (the billing purchase
	 * screen, the Tapjoy offer wall): the game pauses, the screen runs and ends, its result comes
	 * back if one was asked for, the game resumes.
	 */
	void runStandInScreens() {
		ShadowActivity shadow = shadowOf(activity);
		for (Intent intent; (intent = shadow.peekNextStartedActivity()) != null && screen(intent) != null;) {
			shadow.getNextStartedActivity();
			ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
			if (forResult != null && forResult.intent.filterEquals(intent))
				shadow.getNextStartedActivityForResult();
			else
				forResult = null;
			controller.pause();
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(screen(intent), intent).create();
			screensShown.add(screen.get().getClass().getSimpleName());
			if (forResult != null)
				shadow.receiveResult(intent, shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
			screen.destroy();
			controller.resume();
		}
	}

	/** The activity class an intent names, when it is a stand-in's screen (the game's only other activities); else null. */
	private Class<? extends Activity> screen(Intent intent) {
		if (intent.getComponent() == null || intent.getComponent().getClassName().equals(activity.getClass().getName()))
			return null;
		try {
			return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException | ClassCastException e) {
			return null;
		}
	}

	private long due;

	/**
	 * A frame also lasts 1/60 s of real time, as on a device: the game reads the wall clock too
	 * (the tap cooldown's Timer, the combos' Dates), which Robolectric's clock does not move.
	 */
	private void pace() {
		due = Math.max(due, System.nanoTime()) + (long) (FRAME * 1e9);
		long left = due - System.nanoTime();
		if (left > 0)
			try {
				Thread.sleep(left / 1000000, (int) (left % 1000000));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
	}

	/** A finger down and up at scene coordinates. */
	public Play tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
		return this;
	}

	/**
	 * Waits until the level's ground is still: a hit on the hero shakes it (up to 10 degrees for
	 * 0.25 s), which moves the mips from under the finger.
	 */
	public Play steady() {
		Entity ground = GameActivity.getLevelmanager().mGround;
		for (int i = 0; i < 60 && (ground.getRotation() != 0 || ground.getScaleX() != 1); i++)
			frame();
		return this;
	}

	public Play drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frame();
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frame();
		return this;
	}

	/** Scene coordinates (y up) to the render view's pixels (y down), as the finger would be. */
	void touch(int action, float x, float y) {
		View view = find(activity.getWindow().getDecorView(), RenderSurfaceView.class);
		Camera camera = activity.getEngine().getCamera();
		float px = x / camera.getCameraSceneWidth() * view.getWidth();
		float py = (1 - y / camera.getCameraSceneHeight()) * view.getHeight();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static View find(View view, Class<? extends View> type) {
		if (type.isInstance(view))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	public Play back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	/** The asset of the music that plays, or null. */
	public String music() {
		for (Music music : activity.getEngine().getMusicManager().getMusics())
			if (music.isPlaying())
				return music.getAssetPath();
		return null;
	}

	public Object sceneType() {
		return JustGameActivity.getScenemanager().getCurrentScene();
	}

	/** The scenes shown, top first: the innermost child scene, ..., the engine's scene. */
	public List<Scene> scenes() {
		List<Scene> scenes = new ArrayList<Scene>();
		for (Scene s = activity.getEngine().getScene(); s != null; s = s.getChildScene())
			scenes.add(0, s);
		return scenes;
	}

	/** The visible texts of a scene, in drawing order. */
	public static List<String> texts(IEntity entity) {
		List<String> texts = new ArrayList<String>();
		collectTexts(entity, texts);
		return texts;
	}

	private static void collectTexts(IEntity entity, List<String> texts) {
		if (!entity.isVisible())
			return;
		if (entity instanceof Text)
			texts.add(((Text) entity).getText().toString());
		for (int i = 0; i < entity.getChildCount(); i++)
			if (!(entity.getChildByIndex(i) instanceof Scene))
				collectTexts(entity.getChildByIndex(i), texts);
	}

	/** The registered touch areas of a scene: class, menu id, centre in scene coordinates, an on/off item's state. */
	public static List<String> areas(Scene scene) {
		List<String> areas = new ArrayList<String>();
		for (ITouchArea area : scene.getTouchAreas()) {
			Class<?> type = area.getClass().isAnonymousClass() ? area.getClass().getSuperclass() : area.getClass();
			StringBuilder line = new StringBuilder(type.getSimpleName());
			if (area instanceof IMenuItem)
				line.append(" #").append(((IMenuItem) area).getID());
			if (area instanceof Entity) {
				float[] c = ((Entity) area).getSceneCenterCoordinates();
				line.append(String.format(" @%.0f,%.0f", c[0], c[1]));
			}
			if (area instanceof OnOffMenuItem)
				line.append(activated((OnOffMenuItem) area) ? " on" : " off");
			areas.add(line.toString());
		}
		return areas;
	}

	/** An on/off item's state, which the item keeps to itself. */
	private static boolean activated(OnOffMenuItem item) {
		try {
			Field field = OnOffMenuItem.class.getDeclaredField("activated");
			field.setAccessible(true);
			return field.getBoolean(item);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private int toasts = ShadowToast.shownToastCount();
	private int dialogs = ShadowDialog.getShownDialogs().size();
	private final List<String> screensShown = new ArrayList<String>();

	/** The banner ad is shown. */
	public boolean banner() {
		return find(activity.getWindow().getDecorView(), AdView.class).getVisibility() == View.VISIBLE;
	}

	/**
	 * The screen as the launcher prints it; since the last print, the stand-in screens run, the last
	 * toast and the Android dialogs shown; the web page and the music while they show and play.
	 */
	public String screen() {
		StringBuilder out = new StringBuilder("scene " + sceneType());
		List<Scene> scenes = scenes();
		if (scenes.size() > 1)
			out.append(" child ").append(scenes.get(0).getClass().getSimpleName());
		out.append('\n');
		if (!screensShown.isEmpty())
			out.append("screens: ").append(String.join(", ", screensShown)).append('\n');
		screensShown.clear();
		if (ShadowToast.shownToastCount() > toasts)
			out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		toasts = ShadowToast.shownToastCount();
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (Dialog dialog : shown.subList(dialogs, shown.size())) {
			out.append("dialog: ").append(dialog.getClass().getSimpleName());
			if (dialog instanceof AlertDialog && shadowOf((AlertDialog) dialog).getMessage() != null)
				out.append(": ").append(shadowOf((AlertDialog) dialog).getMessage());
			out.append('\n');
		}
		dialogs = shown.size();
		if (activity.justView.getVisibility() == View.VISIBLE)
			out.append("web page: ").append(activity.justWebView.getUrl()).append('\n');
		if (music() != null)
			out.append("music: ").append(music()).append('\n');
		if (banner())
			out.append("banner shown\n");
		for (Scene scene : scenes) {
			out.append("[").append(scene.getClass().getSimpleName()).append("]\n");
			List<String> texts = texts(scene);
			if (!texts.isEmpty())
				out.append("  texts: ").append(String.join(" | ", texts).replace('\n', ' ')).append('\n');
			for (String area : areas(scene))
				out.append("  ").append(area).append('\n');
		}
		return out.toString();
	}

	/** One command of the launcher's: tap X Y, drag X1 Y1 X2 Y2, back, wait S. */
	public void command(String line) {
		String[] w = line.trim().split("\\s+");
		switch (w[0]) {
		case "tap":
			tap(f(w[1]), f(w[2]));
			break;
		case "drag":
			drag(f(w[1]), f(w[2]), f(w[3]), f(w[4]));
			break;
		case "back":
			back();
			break;
		case "wait":
			waitFor(f(w[1]));
			break;
		default:
			throw new IllegalArgumentException("unknown command: " + line);
		}
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}
}
