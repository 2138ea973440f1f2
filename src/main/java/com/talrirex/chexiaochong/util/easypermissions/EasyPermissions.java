/*
 * Checks runtime permissions, asks for them through an activity or support fragment, and sorts the
 * system's answer into granted and denied lists. The host forwards its onRequestPermissionsResult
 * here, which tells each receiver that implements PermissionCallbacks and, when everything asked
 * for was granted, runs its @AfterPermissionGranted methods with the matching request code.
 */
package com.talrirex.chexiaochong.util.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：检查、申请，并把结果分发给 PermissionCallbacks 和 @AfterPermissionGranted 方法
 */
public class EasyPermissions {

    /**
     * Implemented by hosts that want the granted and denied lists of each round.
     */
    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        // An empty perms list skips the loop, so the result is then true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system for perms; the rationale is shown by the system's own dialog here.
     */
    public static void requestPermissions(Object host, String rationale, int requestCode, String... perms) {
        // Hosts of any other type are ignored and nothing is asked.
        if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        }
    }

    /**
     * perms handed to each callback hold only the ones granted, or only the ones denied, in this
     * round. When none was denied, the receivers' @AfterPermissionGranted(requestCode) methods run.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults is read at the same index as permissions; a cancelled request brings empty
        // arrays, so neither list gets anything and no receiver is called.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            // Receivers that do not implement PermissionCallbacks still get their annotated
            // methods run.
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    /**
     * True when a denied permission may no longer be asked for.
     */
    public static boolean somePermissionPermanentlyDenied(Object host, List<String> deniedPerms) {
        Activity activity = host instanceof Fragment ? ((Fragment) host).getActivity() : (Activity) host;
        for (String perm : deniedPerms) {
            // This is false when the user chose not to be asked again, and also before the
            // permission was ever requested, so only pass permissions that were just denied. An
            // empty list gives false.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        // getDeclaredMethods covers the receiver's own class only, not its superclasses;
        // setAccessible lets private methods run, and methods that take parameters are skipped.
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
            if (ann != null && ann.value() == requestCode && method.getParameterTypes().length == 0) {
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // A failure inside the method surfaces as an unchecked exception on the thread
                    // delivering the permission result.
                    throw new RuntimeException("Cannot run " + method.getName(), e);
                }
            }
        }
    }
}
