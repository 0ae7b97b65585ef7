/*
 * Uses the library HelpManager's behaviour unchanged; it adds no members.
 */
package com.torneto.mipmip.managers;

public class HelpManager extends com.torneto.lib.managers.HelpManager {
}
