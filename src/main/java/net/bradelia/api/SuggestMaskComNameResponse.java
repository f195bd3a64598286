/*
 * Holds the list of ComName entries returned for a confidential company-name suggestion query.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.my.entity.ComName;

import java.util.List;

import net.bradelia.base.HttpResponse;

/**
 * 保密公司名联想
 */
public class SuggestMaskComNameResponse extends HttpResponse {
    private static final long serialVersionUID = 4389686574561563777L;

    public List<ComName> itemList;
}
