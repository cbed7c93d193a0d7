/*
 * Looks up app resources by name at run time through Resources.getIdentifier. Each lookup is
 * wrapped so that a failure returns a fallback (0, an empty array, null or a default string)
 * instead of throwing.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ResourceUtil {

    public static final String ID_Id = "id";
    public static final String ID_Layout = "layout";
    public static final String ID_Drawable = "drawable";
    public static final String ID_String = "string";

    public ResourceUtil() {
    }

    /**
     * Returns 0 when the name is not found, because getIdentifier returns 0 in that case, and also
     * when any exception is caught.
     */
    public static int getIdByReflection(Context context, String type, String name) {
        int id = 0;

        try {
            id = context.getResources().getIdentifier(name, type, context.getPackageName());
        } catch (Exception e) {
        }

        return id;
    }

    public static int[] getIdsByReflection(Context context, String type, String name) {
        int[] ids = new int[0];

        try {
            // An unknown name yields id 0, which makes getIntArray throw; the catch then leaves
            // the empty array as the result.
            ids = context.getResources().getIntArray(getIdByReflection(context, type, name));
        } catch (Exception e) {
        }

        return ids;
    }

    public static int getResourceViewID(Context context, String name) {
        try {
            return getIdByReflection(context, ID_Id, name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static View getResourceView(Context context, String name, ViewGroup container) {
        try {
            // With a non-null container, inflate attaches the layout and returns the container
            // rather than the new view. An unknown layout name throws here, and the method returns
            // null.
            return LayoutInflater.from(context).inflate(getIdByReflection(context, ID_Layout, name), container);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getResourceString(Context context, String name, String defaultValue) {
        try {
            // A failed lookup gives id 0, getString throws on it, and the catch returns
            // defaultValue.
            return context.getResources().getString(getIdByReflection(context, ID_String, name));
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Delegates with an empty default, so a missing string yields an empty result rather than
     * null.
     */
    public static String getResourceString(Context context, String name) {
        return getResourceString(context, name, "");
    }

}
