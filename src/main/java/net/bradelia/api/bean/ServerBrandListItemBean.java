/*
 * Brand card for a list, carrying focus state, scale, stage and industry fields plus a security
 * id, album pictures and a highlight item. It reports item type 1 both to the base entity
 * constructor and from getItemType.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.event.ExposureKeys;
import com.mitera.bradelia.module.main.entity.brand.ListItemBaseEntity;

import java.util.List;

/**
 * The exposure annotation lists lid and brandId as keys, and its params pair the name companyId
 * with the brandId field.
 */
@ExposureKeys(keys = {"lid", "brandId"}, params = {"lid:lid", "companyId:brandId"})
public class ServerBrandListItemBean extends ListItemBaseEntity {


  private static final long serialVersionUID = 4059594637286479792L;

  public boolean alreadyFocus;
  public boolean canFocus;
  public boolean complete;
  public String lid;  //关注状态
  public String securityId;
  public long brandId;

  public String name; //公司名
  public String logo;
  public String introduce;

  public String businessArea; // 这个做为公司标签
  public int certificate;
  public int scale;
  public String scaleName;

  public int stage; // 这个做为公司标签
  public String stageName;

  public List<ServerBrandPicBean> brandPictureList; // 公司相册

  public ServerHlShotDescBean highlightItem;

  public String website;

  public int industry;  //一级行业
  public String industryName; //一级行业
  public List<String> multiIndustryName;  //多级行业


  // Passes 1 to the base constructor, the same value getItemType returns; the two must change
  // together.
  public ServerBrandListItemBean() {
    super(1);
  }

  @Override
  public int getItemType() {
    return 1;
  }
}
