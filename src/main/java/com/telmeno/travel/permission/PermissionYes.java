package com.telmeno.travel.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>Annotations are typically used for non-Android callback.</p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionYes {

    /**
     * This permission request triggers a callback with the same value when the request result is agreed.
     *
     * @return custom requestCode, default 0.
     */
    int value() default 0;
}
