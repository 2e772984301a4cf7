/*
 * Loads SDK configuration from files opened through CommConfManager: a splash image whose name
 * carries a numeric code, and zsdk_config.xml, whose element texts are copied by reflection into
 * String fields of a BaseConfig class. Version code and name are resolved into Global from the
 * cached baseConfig or, failing that, from SDKBridge.readConfig, with 1 and an empty string as
 * defaults. ZLog debug flags are cleared on each XML parse, then set by config tags or by
 * applyDebugConfig, which can also replace ApiUrls.testInitUrl. Only setBaseConfig writes the
 * cached baseConfig; getConfig and initSdkData read it but never fill it.
 */
package com.garmevex.sdklib.common.download;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.garmevex.sdklib.comm.CommConfManager;
import com.garmevex.sdklib.comm.bean.DebugInfo;
import com.garmevex.sdklib.common.Global;
import com.garmevex.sdklib.common.api.ApiUrls;
import com.garmevex.sdklib.common.bean.BaseConfig;
import com.garmevex.sdklib.common.bean.CaptchaData;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ZLog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ConfigHelper {
    private final String tag = ConfigHelper.class.getSimpleName();
    private final String configFileName;
    /**
     * Null until setBaseConfig is called; getConfig returns it for BaseConfig requests instead of
     * parsing the file again.
     */
    private BaseConfig baseConfig = null;

    private ConfigHelper() {
        configFileName = "zsdk_config.xml";
    }

    public static ConfigHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private final static ConfigHelper INSTANCE = new ConfigHelper();
    }

    /**
     * Returns the first root entry whose name contains zsdk_splash_image., or null when none
     * matches or the listing is null.
     */
    public CaptchaData getSplashConfig(Context context) {
        String[] list = CommConfManager.get().listFile(context, "");
        if (list == null) {
            return null;
        }
        Log.e(tag, "ZConfigHelper-getSplashConfig()-assets root file size:" + list.length);
        for (String configName : list) {
            if (!StringUtils.isEmpty(configName)) {
                if (configName.contains("zsdk_splash_image.")) {
                    CaptchaData captchaData = new CaptchaData();

                    // The code is the text between the first and the last dot, e.g.
                    // zsdk_splash_image.3.png gives "3" and code 3; parseInt needs that part to be
                    // numeric.
                    String codeStr = configName.substring(configName.indexOf(".") + 1, configName.lastIndexOf("."));
                    captchaData.setCode(Integer.parseInt(codeStr));

                    Log.e(tag, "ZConfigHelper-getSplashConfig()-exists:" + configName);

                    InputStream inputStream = CommConfManager.get().openFile(context, configName);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 halves width and height, so a 1080x1920 file decodes to
                    // 540x960, a quarter of the pixels.
                    options.inSampleSize = 2;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // If decoding fails this is null, and the CaptchaData is still returned with a
                    // null image.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    captchaData.setImage(bitmap);
                    return captchaData;
                }
            }
        }
        return null;
    }

    /**
     * 获取版本号
     */
    public int getVerCode(Context context) {
        // A stored value of 0 or less means not yet resolved. An empty or non-numeric zsdk_v_code
        // stores 1, e.g. "abc" gives 1, while "0" is stored as 0 and the lookup repeats on the
        // next call.
        if (Global.getVerCode() <= 0) {
            ZLog.e(tag, "getVerCode-global ver code <= 0");
            String verCode = null;
            // The cache is used only when its code is non-empty; otherwise the config is read
            // again through SDKBridge.
            if (getBaseConfig() != null && !StringUtils.isEmpty(getBaseConfig().getZsdk_v_code())) {
                verCode = getBaseConfig().getZsdk_v_code();
            } else {
                ZLog.e(tag, "getVerCode-baseConfig null");
                BaseConfig baseConfig = SDKBridge.get().readConfig(context, BaseConfig.class);
                if (baseConfig != null) {
                    verCode = baseConfig.getZsdk_v_code();
                }
            }
            if (StringUtils.isEmpty(verCode)) {
                Global.setVerCode(1);
            } else {
                try {
                    Global.setVerCode(Integer.parseInt(verCode));
                } catch (NumberFormatException e) {
                    Global.setVerCode(1);
                }
            }
        }
        return Global.getVerCode();
    }

    public String getVerName(Context context) {
        // An empty stored name triggers the lookup; if every source yields nothing, an empty
        // string is stored and the lookup runs again on later calls.
        if (StringUtils.isEmpty(Global.getVerName())) {
            ZLog.e(tag, "getVerName-global ver name null");
            String verName = null;
            if (getBaseConfig() != null && !StringUtils.isEmpty(getBaseConfig().getZsdk_v_name())) {
                verName = getBaseConfig().getZsdk_v_name();
            } else {
                ZLog.e(tag, "getVerCode-baseConfig null");
                BaseConfig baseConfig = SDKBridge.get().readConfig(context, BaseConfig.class);
                if (baseConfig != null) {
                    verName = baseConfig.getZsdk_v_name();
                }
            }
            if (verName == null) {
                verName = "";
            }
            Global.setVerName(verName);
        }
        return Global.getVerName();
    }

    /**
     * 获取配置
     */
    public <T extends BaseConfig> T getConfig(Context context, Class<T> clazz) {
        Log.e(tag, "getConfig-from");
        // A null class is treated as a request for BaseConfig.
        if (clazz == null) {
            clazz = (Class<T>) BaseConfig.class;
        }
        // Only BaseConfig itself is served from the cache; subclasses are always parsed from the
        // file, and the parsed result is not cached here.
        if (clazz == BaseConfig.class) {

            if (getBaseConfig() != null) {
                Log.e(tag, "get base config already");
                return (T) getBaseConfig();
            }
        }

        // A null stream skips parsing and the method returns null.
        InputStream sdkConfigFile = CommConfManager.get().openFile(context, configFileName);

        if (sdkConfigFile != null) {
            Log.e(tag, "getConfig-is not null");
            try {
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document document = documentBuilder.parse(sdkConfigFile);
                if (document == null) {
                    return null;
                }
                Log.e(tag, "getConfig-document not null");
                Element element = document.getDocumentElement();

                return parseConfig(element, clazz);
            } catch (IOException | ParserConfigurationException | SAXException e) {
                e.printStackTrace();
                Log.e(tag, "getConfig-exception:" + e.getMessage());
            } finally {
                try {
                    sdkConfigFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 读取 zsdk_01_s_o 配置
     *
     * @return "1" 返回 1，"2" 返回 0，其它返回 -1
     */
    public int getSwitchMode(Context context) {
        BaseConfig config = null;
        if (getBaseConfig() != null) {
            config = getBaseConfig();
        } else {
            // This fallback result is used for this call only and is not stored in the cache.
            config = SDKBridge.get().readConfig(context, BaseConfig.class);
        }
        if (config != null) {
            String s_o = config.getZsdk_01_s_o();
            if (!StringUtils.isEmpty(s_o)) {
                if ("1".equals(s_o)) {
                    return 1;
                } else if ("2".equals(s_o)) {
                    return 0;
                }
            }
        }
        return -1;
    }

    /**
     * 解析配置数据
     */
    private <T extends BaseConfig> T parseConfig(Element element, Class<T> clazz) {
        if (element == null) {
            return null;
        }
        Log.e(tag, "parseConfig-element not null");
        //设置为默认值
        ZLog.DBG_F = false;
        ZLog.DBG_F_REQ = false;
        if (clazz == null) {
            return null;
        }
        T config = null;
        try {
            // Needs an accessible no-argument constructor; otherwise the exception is logged and
            // null is returned.
            config = clazz.newInstance();

            // Only the direct superclass is scanned, so fields declared two or more levels up are
            // never filled.
            Class<? super T> superclass = clazz.getSuperclass();
            //父类属性
            if (superclass != null) {
                Log.e(tag, "parseConfig-superclass not null");
                Field[] superclassFields = superclass.getDeclaredFields();
                if (superclassFields.length > 0) {
                    Log.e(tag, "parseConfig-superclassFields not null");
                    setFieldsFromXml(config, element, superclassFields);
                }
            }

            //本类属性
            Field[] allFields = clazz.getDeclaredFields();
            // A class with no fields of its own gives null, even if superclass fields were already
            // set.
            if (allFields.length == 0) {
                return null;
            }
            Log.e(tag, "parseConfig-allFields not null");
            setFieldsFromXml(config, element, allFields);
        } catch (InstantiationException e) {
            e.printStackTrace();
            Log.e(tag, "parseConfig-exception:" + e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e(tag, "parseConfig-exception:" + e.getMessage());
        }
        // May hold a partly filled object when some elements are absent; those fields keep their
        // defaults.
        return config;
    }

    /**
     * 解析xml设置到属性
     */
    private void setFieldsFromXml(Object config, Element element, Field[] fields) {
        for (Field field : fields) {
            if (field == null) {
                continue;
            }
            Log.e(tag, "setValueToObj-field not null");
            String fieldName = field.getName();
            if (!StringUtils.isEmpty(fieldName)) {
                Log.e(tag, "setValueToObj-fieldName not null");
                // getElementsByTagName searches the whole tree, so an element nested at any depth
                // matches; when a name repeats, each match is applied in document order and the
                // last one wins.
                NodeList nodeList = element.getElementsByTagName(fieldName);
                if (nodeList != null && nodeList.getLength() > 0) {

                    ZLog.e(tag, "setValueToObj-parse xml length:" + nodeList.getLength());

                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Node node = nodeList.item(i);
                        if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
                            String value = node.getTextContent();
                            ZLog.e(tag, "setValueToObj-config xml node:-" + node.getNodeName() + "==" + value);
                            // The two debug names only turn flags on, whatever their text, so a
                            // zsdk_dbg_f_e element containing 0 still enables logging; all other
                            // fields get the raw text.
                            switch (fieldName) {
                                case "zsdk_dbg_f_e":
                                    ZLog.DBG_F = true;
                                    break;
                                case "zsdk_dbg_f_e_r":
                                    ZLog.DBG_F_REQ = true;
                                    break;
                                default:
                                    field.setAccessible(true);
                                    try {
                                        // The raw text is assigned directly, so matched fields
                                        // must be of type String; an int field would make set
                                        // throw IllegalArgumentException.
                                        field.set(config, value);
                                    } catch (IllegalAccessException e) {
                                        e.printStackTrace();
                                        Log.e(tag, "setValueToObj-exception:" + e.getMessage());
                                    }
                                    ZLog.e(tag, "setValueToObj-set field name :" + fieldName);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置debug配置
     */
    public void applyDebugConfig(Context context) {
        // Since parseConfig clears the ZLog flags, calling this after a config parse keeps its
        // flag settings.
        DebugInfo debugConfig = CommConfManager.get().getDebugConfig(context);
        if (debugConfig != null) {
            Log.e("a", "getDebugConfig-" + debugConfig.toString());
            if (!StringUtils.isEmpty(debugConfig.getAppid())) {
                Global.setAppId(debugConfig.getAppid());
            }
            // Assigned outright, so any log debug value other than 1 turns DBG_F off.
            ZLog.DBG_F = debugConfig.getLogDebug() == 1;
            // Request debugging needs both a reqDebug of 1 and a non-empty URL; otherwise
            // DBG_F_REQ and testInitUrl stay as they were.
            if (debugConfig.getReqDebug() == 1 && !StringUtils.isEmpty(debugConfig.getReqDebugUrl())) {
                ZLog.DBG_F_REQ = true;
                ApiUrls.testInitUrl = debugConfig.getReqDebugUrl();
            }
        }
    }

    public BaseConfig getBaseConfig() {
        return baseConfig;
    }

    public void setBaseConfig(BaseConfig baseConfig) {
        this.baseConfig = baseConfig;
    }

    /**
     * 初始化sdk
     */
    void initSdkData(Application app) {
        // Set first, so Global reports the app as initialised even when the method returns early
        // below.
        Global.setAppInit(true);

        SDKBridge.get().initGlobalData(app);
        // The returned config is discarded; the check below reads the cached field, which only
        // setBaseConfig fills.
        SDKBridge.get().readConfig(app, BaseConfig.class);
        if (baseConfig == null) {
            Log.e(tag, "Application-AppAttachBaseContext mBaseConfig == null");
            return;
        }
        Log.e(tag, "Application-initSDKData mBaseConfig:" + baseConfig.toString());

        // Channel and version values are passed as read from the XML text, without parsing.
        SDKBridge.get().setGlobalChannelData(baseConfig.getZsdkcl(), baseConfig.getZsdkfg(),
                baseConfig.getZsdk_v_code(),baseConfig.getZsdk_v_name());
    }
}
