package com.ralnotec;

import android.content.Context;

import com.ralnotec.entities.enums.EnvironmentVariables;
import com.ralnotec.entities.enums.Environments;

import java.util.Locale;

/**
 * Reads the settings of one environment from string resources (res/values/settings.xml): the
 * value of a setting is the string named after it and the environment in lower case, e.g.
 * ServiceBaseUrl_dev.
 */
public class EnvironmentManager {

    private final Context context;
    private final Environments environment;

    public EnvironmentManager(Context context, Environments environment) {
        this.context = context;
        this.environment = environment;
    }

    /**
     * Throws Resources.NotFoundException for a setting the environment does not define.
     */
    public String getResourceString(EnvironmentVariables variable) {
        String name = variable.name() + "_" + environment.name().toLowerCase(Locale.ROOT);
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return context.getResources().getString(id);
    }
}
