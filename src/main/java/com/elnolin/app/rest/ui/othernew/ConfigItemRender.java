/*
 * Static helpers that turn configuration items into display rows and option lookups. getConfigMap
 * indexes the items by code. getConfigDetail uses that index, together with rules for each kind,
 * to build name/value rows. getOptionName, getParasList and getPos all read an item's option list
 * and match options on their value string.
 */
package com.elnolin.app.rest.ui.othernew;

import android.content.Context;

import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.eatery.setting.vo.ConfigVO;
import com.elnolin.eatery.system.bo.ConfigItemOption;
import com.elnolin.rerp.vo.NameItemVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfigItemRender {


    /**
     * 获取配置项MAP
     */
    public static HashMap<String,ConfigVO> getConfigMap(List<ConfigVO> list) {
        // The map is never null: a null or empty list gives an empty map. When two items share a
        // code, the later one overwrites the earlier.
        HashMap<String, ConfigVO> configMap = new HashMap<String, ConfigVO>();
        if (list != null && list.size() > 0) {
            for (ConfigVO config : list) {
                configMap.put(config.getCode(), config);
            }
            return configMap;
        }
        return configMap;
    }


    /**
     * 展示配置项具体细节
     */
    public static List<NameItemVO> getConfigDetail(Context context, String kindCode,List<ConfigVO> configList) {

        // 配置项信息
        List<NameItemVO> paraList = new ArrayList();

        // Null or empty input returns an empty list before kindCode is read.
        if (configList== null || configList.isEmpty()) {
            return paraList;
        }

        // 配置项MAP
        HashMap<String, ConfigVO> configMap = ConfigItemRender.getConfigMap(configList);
        ConfigVO config;

        // kindCode is dereferenced here, so it must be non-null. A kind code not listed below
        // returns an empty list.
        if (kindCode.equals("ZERO_CONFIG")){

            // 抹零配置
            config = configMap.get("DEAL_ZERO");

            // 抹零策略
            if (config!=null){
                NameItemVO nameItemVO = new NameItemVO(getOptionName(config), config.getName());
                paraList.add(nameItemVO);
            }

            // A DEAL_ZERO value of "1" stops here, so the PRECISE row is left out. For example,
            // value "1" gives one row, while value "2" gives the DEAL_ZERO row plus PRECISE if
            // that item exists.
            if(config != null && "1".equals(config.getVal())){
                return paraList;
            }

            // 精度
            config = configMap.get("PRECISE");
            if (config != null) {
                NameItemVO nameItemVO = new NameItemVO(getOptionName(config), config.getName());
                paraList.add(nameItemVO);
            }

        }else if (kindCode.equals("CASHMENU_CONFIG")) {

            // 门店模式,默认模式
            for (ConfigVO entry : configList) {
                // Every other entry's value is parsed with Short.valueOf, so a non-numeric value
                // throws NumberFormatException.
                if (!entry.getCode().equals("IS_SHOW_KINDMENU") && !entry.getCode().equals("NAME_INPUT_MODE")) {
                    NameItemVO nameItemVO = new NameItemVO(GlobalRender.booleanShortRender(context, Short.valueOf(entry.getVal())), entry.getName());
                    paraList.add(nameItemVO);
                }

            }

        }else if (kindCode.equals("SERVICEFEE_CONFIG")){

            // 服务费设置
            for (ConfigVO entry : configList) {
                // Unlike the cash-menu kind, no codes are skipped here, so every entry must hold a
                // numeric value.
                NameItemVO nameItemVO = new NameItemVO(GlobalRender.booleanShortRender(context, Short.valueOf(entry.getVal())), entry.getName());
                paraList.add(nameItemVO);
            }

        }else if (kindCode.equals("PRINT_CONFIG")){

            // 打印设置
            for (ConfigVO entry : configList) {
                // Only the PRINT_ORDER item is shown, labelled with the memo of its selected
                // option.
                if (entry.getCode().equals("PRINT_ORDER")){
                    NameItemVO nameItemVO = new NameItemVO(getOptionName(entry), entry.getName());
                    paraList.add(nameItemVO);
                }
            }
        }

        return paraList;
    }

    /**
     * 获取参数列表
     */
    public static List<NameItemVO> getParasList(ConfigVO entry) {

        List<NameItemVO> nameItemVOList = new ArrayList();
        // A null entry, or one without options, yields an empty list. Otherwise there is one row
        // per option, built from its value and memo in that order.
        if (entry == null) {
            return nameItemVOList;
        }

        // 获取有哪些选项参数
        List<ConfigItemOption> configItemOptionsList = entry.getOptions();
        if (configItemOptionsList == null || configItemOptionsList.size() == 0) {
            return nameItemVOList;
        }
        for (ConfigItemOption configItemOption : configItemOptionsList) {
            NameItemVO nameItemVO = new NameItemVO(configItemOption.getValue(), configItemOption.getMemo());
            nameItemVOList.add(nameItemVO);
        }
        return nameItemVOList;
    }

    /**
     * Returns the zero-based index of the first option whose value equals val, or -1 if none does.
     * For options "0","1","2" and val "1" it returns 1. The entry must be non-null.
     */
    public static int getPos(ConfigVO entry, String val) {

        // 获取有哪些选项参数
        List<ConfigItemOption> configItemOptionsList = entry.getOptions();
        if (configItemOptionsList == null || configItemOptionsList.size() == 0) {
            return -1;
        }

        int i = 0;

        // 循环
        for (ConfigItemOption item : configItemOptionsList) {

            // 相等
            if (StringUtils.isEquals(item.getValue(), val)) {
                return i;
            }

            i++;
        }

        return -1;

    }

    /**
     * Returns the memo of the first option whose value equals the item's current value. It returns
     * "" when there are no options or when none matches.
     */
    public static String getOptionName(ConfigVO config) {

        // 获取有哪些选项参数
        List<ConfigItemOption> configItemOptionsList = config.getOptions();
        if (configItemOptionsList == null || configItemOptionsList.size() == 0) {
            return "";
        }
        ConfigItemOption optionName = null;
        for (ConfigItemOption option : configItemOptionsList) {
            if (StringUtils.isEquals(option.getValue(), config.getVal())) {
                optionName = option;
                break;
            }
        }

        return optionName == null ? "" : StringUtils.nullToEmpty(optionName.getMemo());
    }
}
