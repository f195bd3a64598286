/*
 * Keeps one process-wide list of customer records fetched from the server, so a customer id can be
 * turned into a name without a request. refreshCustomers fills the list, getCustomerName searches
 * it and clearCustomers empties it. Lookups made before a successful refresh find nothing.
 */
package com.mitera.bradelia.module.customer.action;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetCustomerInfoRequest;
import net.bradelia.api.GetCustomerListResponse;
import net.bradelia.api.bean.CustomerInfoBean;
import net.bradelia.base.ApiRequestCallback;

public class CustomerInfoCache {
    /**
     * Static and private, so all callers share one list, which is cleared and refilled in place.
     */
    private static List<CustomerInfoBean> customers = new ArrayList<>();

    /**
     * A linear scan returns the first non-null entry whose customerId matches. With no match or an
     * empty list the result is an empty string.
     */
    public static String getCustomerName(long abandonedCustomerId) {
        String abandonedCustomerName = "";
        for (CustomerInfoBean customer : customers) {
            if (customer != null && customer.customerId == abandonedCustomerId) {
                abandonedCustomerName = customer.customerName;
                break;
            }
        }
        return abandonedCustomerName;
    }

    public static void refreshCustomers() {
        HttpLauncher.execute(new GetCustomerInfoRequest(new ApiRequestCallback<GetCustomerListResponse>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onSuccess(RequestExtras<GetCustomerListResponse> extras) {
                List<CustomerInfoBean> list = extras.value.list;
                // A null list from the server, like a failed request, leaves the previous entries
                // in place.
                if (list != null) {
                    customers.clear();
                    customers.addAll(list);
                }
            }
        }));
    }

    public static void clearCustomers() {
        if (customers != null) {
            customers.clear();
        }
    }

}
