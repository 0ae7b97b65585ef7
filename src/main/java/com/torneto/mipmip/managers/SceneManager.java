/*
 * Game scene manager that adds nothing to its base class.
 */
package com.torneto.mipmip.managers;

public class SceneManager extends com.torneto.lib.managers.SceneManager {

}
