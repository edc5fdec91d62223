/*
 * Adds one service description to the framework's shared map under the bundle key
 * "android-phone-wallet-beephoto". The description names an implementation class and an interface
 * and has its lazy flag set to true.
 */
package android.phone.wallet.beephoto;

import com.alipay.mobile.framework.MetaInfoCfg;
import com.alipay.mobile.framework.MicroDescription;
import com.alipay.mobile.framework.service.ServiceDescription;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class android_phone_wallet_beephoto_FrameworkMetaInfo
  extends MetaInfoCfg
{
  private void insertDescription(Map<String, List<MicroDescription<?>>> map, String bundleName, MicroDescription<?> description)
  {
    if ((bundleName == null) || (bundleName.length() < 0) || (description == null)) {
      return;
    }
    List descriptionList;
    // The assignment inside the condition fetches the list and tests it in one step. A missing key
    // gets a new list that is stored in the map before the add, so later calls for the same bundle
    // reuse that list.
    if ((descriptionList = map.get(bundleName)) == null)
    {
      descriptionList = new ArrayList();
      map.put(bundleName, descriptionList);
    }
    descriptionList.add(description);
  }
  
  @Override
  public void initDescriptionsWithMap(Map<String, List<MicroDescription<?>>> descriptionMap)
  {
    ServiceDescription serviceDescription;
    (serviceDescription = new ServiceDescription()).setClassName("com.alipay.mobile.beehive.service.impl.PhotoServiceImpl");
    serviceDescription.setInterfaceClass("com.alipay.mobile.beehive.service.PhotoService");
    serviceDescription.setLazy(true);
    insertDescription(descriptionMap, "android-phone-wallet-beephoto", serviceDescription);
  }
}
