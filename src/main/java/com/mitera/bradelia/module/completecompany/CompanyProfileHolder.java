/*
 * Holds one process-wide company profile from the server and gives the profile-completion screens
 * its parts, plus labels and flags derived from it. Callers store the server bean with
 * setServerCompany and drop it with clear. Until a bean is set, the getters fall back to a fresh
 * empty object, an empty list, "", 0 or false, and the setters do nothing. While a bean is set,
 * the list getters return the bean's own lists, so setBrandList, setSeniorList, upsertBrand and
 * upsertSenior edit them in place. The text getters turn server counters into labels and return ""
 * when a counter is zero.
 */
package com.mitera.bradelia.module.completecompany;

import com.mitera.bradelia.module.company.entity.BrandAppBean;
import com.mitera.bradelia.module.company.entity.CompanyBaseInfoBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.bean.ServerCompanyBean;

public class CompanyProfileHolder {

    /**
     * Created eagerly. Its only state is serverCompany, which every caller of getInstance shares.
     */
    private static CompanyProfileHolder instance = new CompanyProfileHolder();

    private ServerCompanyBean serverCompany;

    public static CompanyProfileHolder getInstance() {
        return instance;
    }

    public void setServerCompany(ServerCompanyBean serverCompany) {
        this.serverCompany = serverCompany;
    }

    public void clear() {
        serverCompany = null;
    }

    public CompanyBaseInfoBean getCompanyBaseInfo() {
        // The fallback is a new bean on each call, so changes made to it are not kept anywhere.
        return serverCompany != null ? serverCompany.companyBaseInfoBean : new CompanyBaseInfoBean();
    }

    public String getCompanyInstruct() {
        return serverCompany != null ? serverCompany.companyInstruct : "";
    }

    public void setCompanyInstruct(String companyInstruct) {
        if (serverCompany != null) serverCompany.companyInstruct = companyInstruct;
    }

    public int getComplete() {
        return serverCompany != null ? serverCompany.complete : 0;
    }

    public List<GetBrandInfoResponse.BrandWelfare> getWelfareList() {
        // The fallback lists here and in the other list getters are new on each call, so items
        // added to them are lost.
        return serverCompany != null ? serverCompany.welfareList : new ArrayList<>();
    }

    public GetBrandInfoResponse.BrandWorkTime getBrandWorkTime() {
        return serverCompany != null ? serverCompany.brandWorkTime : new GetBrandInfoResponse.BrandWorkTime();
    }

    public List<GetBrandInfoResponse.BrandPicture> getBrandPictures() {
        return serverCompany != null ? serverCompany.brandPictures : new ArrayList<>();
    }

    public String getPictureCountText() {
        // Counts through getBrandPictures, so with no profile the count is 0 and the label is "";
        // for example, 3 pictures give "已添加3张".
        int count = LList.getCount(getBrandPictures());

        return count > 0 ? "已添加" + count + "张" : "";
    }

    public void setBrandPictures(List<GetBrandInfoResponse.BrandPicture> pictures) {
        if (serverCompany != null) {
            // Clearing and then refilling keeps the same list object, so a list obtained earlier
            // from getBrandPictures sees the new contents.
            serverCompany.brandPictures.clear();
            serverCompany.brandPictures.addAll(pictures);
        }
    }

    public String getIntroduceProgress() {
        // Both counters must be positive. For example, 3 of 5 gives "3/5", while 0 of 5 gives "".
        return serverCompany != null && serverCompany.brandIntroduceComplete > 0 && serverCompany.brandIntroduceTotalComplete > 0 ? serverCompany.brandIntroduceComplete + "/" + serverCompany.brandIntroduceTotalComplete : "";
    }

    public List<BrandAppBean> getBrandList() {
        return serverCompany != null ? serverCompany.brandList : new ArrayList<>();
    }

    public void setBrandList(List<BrandAppBean> brandAppBeanList) {
        // Null or empty input is ignored, so this method cannot empty the brand list.
        // setBrandPictures has no such check.
        if (serverCompany != null && LList.getCount(brandAppBeanList) > 0) {
            serverCompany.brandList.clear();
            serverCompany.brandList.addAll(brandAppBeanList);
        }
    }

    /**
     * Matches on index: an existing entry is replaced and moved to the end of the list; an
     * unmatched entry gets a new index one above nextBrandIndex() and is appended.
     */
    public void upsertBrand(BrandAppBean b) {
        if (b == null) return;
        // With no profile set, this is a throwaway list, so the upsert has no lasting effect.
        List<BrandAppBean> list = getBrandList();
        int idx = -1;
        for (int i = 0; i < list.size(); i++) {
            BrandAppBean x = list.get(i);
            if (x != null && x.index == b.index) {
                idx = i;
                break;
            }
        }
        if (idx >= 0) {
            list.remove(idx);
            list.add(b);
        } else {
            // New index is the current maximum plus one: existing indexes 1 and 4 give the new
            // brand 5.
            int next = nextBrandIndex() + 1;
            b.index = next;
            list.add(b);
        }
    }

    public int nextBrandIndex() {
        List<BrandAppBean> list = getBrandList();
        int count = LList.getCount(list);
        // The floor of 1 means an empty list yields 1, so the first brand added through
        // upsertBrand gets index 2. Null entries are skipped.
        int max = 1;
        if (count > 0) {
            for (int i = 0; i < list.size(); i++) {
                BrandAppBean brandAppBean = list.get(i);
                if (brandAppBean != null)
                    max = Math.max(max, brandAppBean.index);
            }
        }

        return max;
    }

    public String getProductionText() {
        // Only a positive count produces a label, for example 2 gives "已添加2个".
        return serverCompany != null && serverCompany.brandProductionCompleteNum > 0 ? "已添加" + serverCompany.brandProductionCompleteNum + "个" : "";
    }

    public String getSeniorText() {
        return serverCompany != null && serverCompany.brandSeniorCompleteNum > 0 ? "已添加" + serverCompany.brandSeniorCompleteNum + "个" : "";
    }

    public String getWelfareProgress() {
        return serverCompany != null && serverCompany.brandWelfareComplete > 0 && serverCompany.brandWelfareTotalComplete > 0 ? serverCompany.brandWelfareComplete + "/" + serverCompany.brandWelfareTotalComplete : "";
    }

    public List<GetBrandInfoResponse.BrandSenior> getSeniorList() {
        return serverCompany != null ? serverCompany.seniorList : new ArrayList<>();
    }

    public void setSeniorList(List<GetBrandInfoResponse.BrandSenior> seniorList) {
        // As with setBrandList, null or empty input leaves the current senior list untouched.
        if (serverCompany != null && LList.getCount(seniorList) > 0) {
            serverCompany.seniorList.clear();
            serverCompany.seniorList.addAll(seniorList);
        }
    }

    /**
     * Works like upsertBrand over the senior list: a match on index is replaced and moved to the
     * end; otherwise the item gets nextSeniorIndex() + 1 and is appended.
     */
    public void upsertSenior(GetBrandInfoResponse.BrandSenior s, boolean isEdit) {
        if (s == null) return;
        List<GetBrandInfoResponse.BrandSenior> list = getSeniorList();
        int idx = -1;
        for (int i = 0; i < list.size(); i++) {
            GetBrandInfoResponse.BrandSenior x = list.get(i);
            if (x != null && x.index == s.index) {
                idx = i;
                break;
            }
        }
        if (idx >= 0) {
            list.remove(idx);
            list.add(s);
        } else {
            int next = nextSeniorIndex() + 1;
            s.index = next;
            list.add(s);
        }
    }

    public int nextSeniorIndex() {
        List<GetBrandInfoResponse.BrandSenior> list = getSeniorList();
        int count = LList.getCount(list);
        // Same floor of 1 as nextBrandIndex, so on an empty list the first new senior gets index
        // 2.
        int max = 1;
        if (count > 0) {
            for (int i = 0; i < list.size(); i++) {
                GetBrandInfoResponse.BrandSenior brandSenior = list.get(i);
                if (brandSenior != null)
                    max = Math.max(max, brandSenior.index);
            }
        }

        return max;
    }

    public boolean isBaseInfoComplete() {
        // Complete only when all six text values (logo, full name, industry, finance name, scale
        // name and short name) are non-empty.
        CompanyBaseInfoBean infoBean = getInstance().getCompanyBaseInfo();
        return infoBean != null
                && !LText.empty(infoBean.logoUrl)
                && !LText.empty(infoBean.fullName)
                && !LText.empty(infoBean.industry)
                && !LText.empty(infoBean.finance.name)
                && !LText.empty(infoBean.scale.name)
                && !LText.empty(infoBean.shortName);
    }


    public boolean hasCompanyInstruct() {
        return !LText.empty(getInstance().getCompanyInstruct());
    }

    public boolean hasWorkTime() {
        return serverCompany != null && serverCompany.brandWorkTime != null
                && !LText.empty(serverCompany.brandWorkTime.startTime)
                && !LText.empty(serverCompany.brandWorkTime.startTime);
    }

    public boolean isPictureComplete(){
        // This and the following completion checks read flags set by the server, not values
        // computed from the local lists.
        return serverCompany != null ? serverCompany.brandPictureComplete : false;
    }

    public boolean isProductionComplete(){
        return serverCompany != null ? serverCompany.brandProductionComplete : false;
    }

    public boolean isSeniorComplete(){
        return serverCompany != null ? serverCompany.brandSeniorComplete : false;
    }

    public boolean isWorkTasteComplete(){
        return serverCompany != null ? serverCompany.brandWorkTasteComplete : false;
    }
}
