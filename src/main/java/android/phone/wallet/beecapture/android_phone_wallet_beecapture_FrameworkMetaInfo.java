/*
 * Registers one application description and one service description under the single bundle key
 * "android-phone-wallet-beecapture" in the framework's shared map when initDescriptionsWithMap is
 * called. Each description gets its class names set and is then appended through
 * insertDescription. That method creates the bundle's list on first use, so the application entry
 * ends up ahead of the service entry in the list.
 */
package android.phone.wallet.beecapture;

import com.alipay.mobile.framework.MetaInfoCfg;
import com.alipay.mobile.framework.MicroDescription;
import com.alipay.mobile.framework.app.ApplicationDescription;
import com.alipay.mobile.framework.service.ServiceDescription;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class android_phone_wallet_beecapture_FrameworkMetaInfo extends MetaInfoCfg
{
  /**
   * Appends to the bundle's existing list instead of replacing it, so entries already present for
   * that bundle are kept. A null bundle name or a null description is skipped without any error.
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
    ApplicationDescription applicationDescription = new ApplicationDescription();
    applicationDescription.setClassName("com.alipay.mobile.beehive.capture.CaptureApp");
    applicationDescription.setAppId("20000911");
    // On an empty map this call creates the bundle's list, and the service call below appends to
    // that same list.
    insertDescription(descriptionMap, "android-phone-wallet-beecapture", applicationDescription);
    ServiceDescription serviceDescription = new ServiceDescription();
    serviceDescription.setClassName("com.alipay.mobile.beehive.capture.service.impl.CaptureServiceImpl");
    serviceDescription.setInterfaceClass("com.alipay.mobile.beehive.capture.service.CaptureService");
    serviceDescription.setLazy(true);
    insertDescription(descriptionMap, "android-phone-wallet-beecapture", serviceDescription);
  }
}
