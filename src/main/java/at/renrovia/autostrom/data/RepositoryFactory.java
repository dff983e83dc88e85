/*
 * Hands out a new RepositoryImpl for the given context on each call; nothing is cached between
 * calls.
 */
package at.renrovia.autostrom.data;

import android.content.Context;

/**
 * Somewhat Dependency Injection.
 */
public class RepositoryFactory {
    private RepositoryFactory() { /* don't construct */ }

    public static Repository get(Context context) {
        return new RepositoryImpl(context);
    }
}
