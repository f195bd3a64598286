/*
 * Host contract for step navigation: back, next, and proceed/last-step queries.
 */
package com.mitera.bradelia.module.completecompany.interfaces;

public interface StepCallback {

    void onBack();

    void onNext();

    boolean canProceed();

    boolean isLastStep();
}
