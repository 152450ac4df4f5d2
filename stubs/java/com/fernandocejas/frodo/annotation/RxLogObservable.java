// Stand-in for Frodo's @RxLogObservable (no registry serves it), written from its caller
// SubscriptionManager, which puts it on methods returning Observables. Frodo's bytecode weaving
// does not run here, so the annotation marks the methods and changes nothing.
package com.fernandocejas.frodo.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface RxLogObservable {
}
