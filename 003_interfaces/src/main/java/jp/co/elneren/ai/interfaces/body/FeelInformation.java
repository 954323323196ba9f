/*
 * Runtime-retained field annotation that names a feel constant; BodySignalData.toString reads it
 * by reflection.
 */
package jp.co.elneren.ai.interfaces.body;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FeelInformation {
	String value() default "unkown Feel";
}
