/*
 * Stands in for the annotation of the in-house com.squareup.wire fork the *PB messages are written for
 * (wire-runtime 1.x does not fit the fork's Message). Read at run time by Message and Wire.
 */
package com.squareup.wire;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ProtoField {
    int tag();

    /** Message and repeated-message fields leave type out: the class comes from the field. */
    Message.Datatype type() default Message.Datatype.MESSAGE;

    Message.Label label() default Message.Label.OPTIONAL;
}
