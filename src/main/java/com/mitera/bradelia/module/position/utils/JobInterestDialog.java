/*
 * Shows a two-button prompt whose message and button labels depend on interestType, which has to
 * be set with setInterestType before showInterestDialog. Types 3, 9 and 13 share the
 * resume-request texts, 8 and 2 each have their own, and any other value, including the default 0,
 * leaves message and labels empty. Both clicks report interestType to the DialogActionListener.
 */
package com.mitera.bradelia.module.position.utils;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;

/**
 * @describe : 感兴趣弹窗
 */
public class JobInterestDialog {

    private int interestType;

    public void showInterestDialog(final Activity activity,final DialogActionListener dialogActionListener){
       // With a null or finishing activity nothing is shown and the listener is never called.
       if (activity == null || activity.isFinishing()){
           return;
       }
       DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(activity);
        builder.setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc(getMessage())
                .setNegativeAction(getNegativeText(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The field is read at click time, so calling setInterestType between
                        // showing and clicking changes the type that is reported.
                        dialogActionListener.onNegativeClick(interestType);
                    }
                })
                .setPositiveAction(getPositiveText(interestType), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogActionListener.onPositiveClick(interestType);
                    }
                })
                .build()
                .show();

    }

    /**
     * 根据类型设置显示内容
     */
    private String getMessage() {
        String message = "";
        if (interestType == 3 ||
                interestType == 9 ||
                interestType == 13){
            message =  "该Boss对您很感兴趣，并向您索要了简历，您要将简历发送给Boss吗？";
        }else if (interestType == 8){
            message =  "该Boss对您也很感兴趣，收藏职位将允许Boss直接联系您。";
        }else if (interestType == 2){
            message =  "该Boss对您很感兴趣，收藏职位即刻与Boss深入沟通。";
        }
        return message;
    }

    private String getNegativeText() {
        String negativeText = "";
        if (interestType == 3 ||
                interestType == 9 ||
                interestType == 13){
            negativeText =  "不，只收藏职位";
        }else if (interestType == 8){
            negativeText =  "不感兴趣";
        }else if (interestType == 2){
            negativeText =  "不，只收藏职位";
        }
        return negativeText;
    }

    public int getInterestType() {
        return interestType;
    }

    /**
     * True exactly for the types that use the resume texts (3, 9 and 13), so it agrees with what
     * the dialog showed.
     */
    public boolean isResumeRequested (){
        if (interestType==3||
            interestType==9||
            interestType==13){
            return true;
        }else{
            return false;
        }
    }

    public void setInterestType(int interestType){
        this.interestType = interestType;
    }


    /**
     * Unlike its siblings it takes the type as a parameter, but showInterestDialog passes the
     * field, so the result is the same.
     */
    private String getPositiveText(int interestType) {
         String positiveText = "";
         if (interestType == 3 ||
                 interestType == 9 ||
                 interestType == 13){
             positiveText =  "要，发简历";
         }else if (interestType == 8){
             positiveText =  "收藏职位";
         }else if (interestType == 2){
             positiveText =  "好，继续沟通";
         }
         return positiveText;
    }

    public interface DialogActionListener {
         void onPositiveClick(int interestType);
         void onNegativeClick(int interestType);
    }


}
