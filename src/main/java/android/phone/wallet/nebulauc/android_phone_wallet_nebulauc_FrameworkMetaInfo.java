/*
 * Adds one service description to the framework's shared map under the bundle key
 * "android-phone-wallet-nebulauc". The description names the implementation class and the
 * interface it is registered against.
 */
package android.phone.wallet.nebulauc;

import com.alipay.mobile.framework.MetaInfoCfg;
import com.alipay.mobile.framework.MicroDescription;
import com.alipay.mobile.framework.service.ServiceDescription;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class android_phone_wallet_nebulauc_FrameworkMetaInfo extends MetaInfoCfg
{
  /**
   * Null bundle names and null descriptions are dropped. Otherwise the description is appended to
   * the bundle's list, which is created and put into the map if it is absent.
   */
  private void insertDescription(Map<String, List<MicroDescription<?>>> map, String bundleName, MicroDescription<?> description)
  {
    if ((bundleName == null) || (bundleName.length() < 0) || (description == null)) {
      return;
    }
    List descriptionList = map.get(bundleName);
    if (descriptionList == null)
    {
      descriptionList = new ArrayList();
      map.put(bundleName, descriptionList);
    }
    descriptionList.add(description);
  }
  
  @Override
  public void initDescriptionsWithMap(Map<String, List<MicroDescription<?>>> descriptionMap)
  {
    ServiceDescription serviceDescription = new ServiceDescription();
    serviceDescription.setClassName("com.alipay.mobile.nebulauc.impl.UcServiceImpl");
    serviceDescription.setInterfaceClass("com.alipay.mobile.h5container.service.UcService");
    // The lazy flag is false here, while the other service descriptions in this document set it to
    // true.
    serviceDescription.setLazy(false);
    insertDescription(descriptionMap, "android-phone-wallet-nebulauc", serviceDescription);
  }
}
