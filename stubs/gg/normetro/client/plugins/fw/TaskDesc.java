// Stand-in for the host client: a task's name, its priority in the loop, whether it ends the tick and whether it takes events.
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc {
    String name();

    int priority();

    boolean blocking() default false;

    boolean register() default false;
}
