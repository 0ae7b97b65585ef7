// Stand-in for Google Play services (AppStateClient): the cloud-save client; nothing here calls it.
package com.google.android.gms.appstate;

public final class AppStateClient {
}
