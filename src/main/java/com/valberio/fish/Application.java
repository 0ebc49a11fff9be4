/*
 * Runs once at process start: it keeps itself for getAppContext, then tries through reflection to
 * stop the runtime's hidden-API warning. It next wipes local data when the version code has
 * increased, and only then starts DKPlatform's application-level init. That order means the SDK
 * starts on already-cleared storage after an upgrade.
 */
package com.valberio.fish;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.bridetra.platform.single.DKPlatform;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Application extends android.app.Application{

    private static Application mcontext;

    @Override
    public void onCreate() {
        super.onCreate();

        mcontext = this;

        closeAndroidPDialog();

        deleteCacheIfNeeded();

        DKPlatform.getInstance().invokeBDInitApplication(this);
    }

    /**
     * The first block only looks up a constructor and makes it accessible. The second marks
     * mHiddenApiWarningShown true on the current ActivityThread, so the warning counts as already
     * shown. Any failure is printed and ignored.
     */
    private void closeAndroidPDialog(){
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context getAppContext() {
        return mcontext;
    }

    // Wipes local app data once after the app's version code has increased.
    private void deleteCacheIfNeeded() {
        SharedPreferences sp = getSharedPreferences ("cache_controller", Context.MODE_PRIVATE);
        // The default of -1 means a first run always wipes, even when getAppVersionCode fails and
        // returns 0. For example, stored 3 and current 4 wipes and stores 4, while equal codes
        // skip everything.
        long oldCode = sp.getLong ("version_code", -1);
        long newCode = getAppVersionCode (this);
        if (oldCode < newCode) {
            deleteFilesByDirectory (getCacheDir ());
            deleteFilesByDirectory (getFilesDir ());
            if (Environment.getExternalStorageState ().equals (Environment.MEDIA_MOUNTED)) {
                deleteFilesByDirectory (getExternalCacheDir ());
            }
            deleteFilesByDirectory (new File ("/data/data/" + getPackageName () + "/shared_prefs"));
            deleteFilesByDirectory(new File("/data/data/" + getPackageName() + "/databases"));
            SharedPreferences.Editor editor = sp.edit ();
            editor.putLong ("version_code", newCode);
            editor.commit ();
        }
    }

    /**
     * Works depth-first: the children of a directory are removed before the directory itself, and
     * the first failed delete stops the walk and returns false. The caller ignores that result. A
     * plain file is deleted directly, and null returns false.
     */
    private static boolean deleteFilesByDirectory(File directory) {
        if (directory != null && directory.isDirectory ()) {
            String[] children = directory.list ();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteFilesByDirectory (new File (directory, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        boolean success = directory != null && directory.delete ();
        return success;
    }

    public static long getAppVersionCode(Context context) {
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext ()
                    .getPackageManager ()
                    .getPackageInfo (context.getPackageName (), 0);

            // API 28 and later use the long version code; older releases read the int field. A
            // missing package leaves the result at 0.
            if (Build.VERSION.SDK_INT >= 28) {
                appVersionCode = packageInfo.getLongVersionCode();
            } else {
                appVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return appVersionCode;
    }
}
