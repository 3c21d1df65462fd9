/*
 * Animation style a fragment asks its host activity to use.
 */
package ch.privirix.threesixty.app.base;

public enum ScreenTransitionType
{
    LEFT_IN_RIGHT_OUT,
    UP_IN_DOWN_OUT,
    FADE,
    NONE
}
