/*
 * Defines a static initialize hook with an empty body on a class whose constructor is private.
 */
package ch.privirix.threesixty.app;

public class Environment {
    private Environment() {
    }

    public static void initialize() {
    }
}
