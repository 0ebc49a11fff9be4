/*
 * Holds one constant, a custom write-permission name scoped to this package.
 */
package com.renriza.baidu;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String baidu
                ="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.renriza.baidu";
    }
}
