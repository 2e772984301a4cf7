/*
 * Resolves resource ids by name at run time through Resources.getIdentifier. The typed helpers
 * search the app's own package, while getAndroidIdByName searches the framework package.
 */
package com.garmevex.sdklib.utils;

import android.content.Context;

public class ResourceUtils {
    /**
     * type is a resource type name such as "layout" or "drawable". getIdentifier returns 0 when
     * nothing matches, so callers must check for 0; a null name throws at once.
     */
    public static int getResByName(Context context, String type, String name){
        if(name==null)throw new NullPointerException("getResByName-name is null");
        String pkgName = context.getPackageName();
        return context.getResources().getIdentifier(name, type, pkgName);
    }

    /**
     * Each typed helper only fixes the type argument passed to getResByName.
     */
    public static int getLayoutByName(Context context,String name)
    {
        return getResByName(context, "layout", name);
    }


    public static int getIdByName(Context context, String name)
    {
        return getResByName(context, "id", name);
    }

    public static int getDrawableByName(Context context, String name)
    {
        return getResByName(context, "drawable", name);
    }

    public static int getStringByName(Context context, String name)
    {
        return getResByName(context, "string", name);
    }

    public static int getColorByName(Context context, String name)
    {
        return getResByName(context, "color", name);
    }

    public static int getStyleByName(Context context, String name)
    {
        return getResByName(context, "style", name);
    }

    public static int getAnimByName(Context context, String name)
    {
        return getResByName(context, "anim", name);
    }

    /**
     * 获取android.R.id.XX的id
     * **/
    public static int getAndroidIdByName(Context context,String name){
        if(name==null)throw new NullPointerException("getResByName-name is null");
        // Looks ids up in the framework package "android" rather than the app's package.
        return context.getResources().getIdentifier(name, "id", "android");
    }

}
