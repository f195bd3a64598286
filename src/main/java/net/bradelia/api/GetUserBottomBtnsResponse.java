/*
 * Reply for the bottom buttons call: a showBtns flag and the list of BottomButtons.Button entries.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.login.entity.BottomButtons;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class GetUserBottomBtnsResponse extends HttpResponse {
    public boolean showBtns;
    public List<BottomButtons.Button> btnList;
}
