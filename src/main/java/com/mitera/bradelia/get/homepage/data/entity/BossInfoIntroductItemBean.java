/*
 * Row bean holding a boss's sign introduction text, built with type 2, which is also the intro
 * section key in the list builder.
 */
package com.mitera.bradelia.get.homepage.data.entity;

public class BossInfoIntroductItemBean extends BossInfoItemBean {
    private static final long serialVersionUID = -6738896184846670873L;
    public String signIntroduce;

    public BossInfoIntroductItemBean() {
        super(2);
    }

    @Override
    public String toString() {
        return "BossInfoIntroductItemBean{" +
                "signIntroduce='" + signIntroduce + '\'' +
                "} " + super.toString();
    }
}
