// Stands in for androidx.annotation.DrawableRes (androidx.annotation): marks a value as a resource/int kind; documentation only.
package androidx.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.TYPE_USE})
public @interface DrawableRes {}
