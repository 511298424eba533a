/*
 * Builds fixed lists of label and value pairs for four filter groups (payment type, date, amount,
 * service fee) and hands each list to a TagWhightL through setTag. Each loader makes a new list on
 * every call and passes it straight to setTag. This class keeps no list of its own.
 */
package com.cyvilor.merchant.menu;

import com.cyvilor.merchant.menu.bean.NamedValue;
import com.cyvilor.merchant.util.CommonUtils;

import java.util.ArrayList;

public class TagFilterFactory {

  private static TagFilterFactory instance;

  private TagFilterFactory() {

  }

  public static TagFilterFactory getInstance() {
    return instance == null ? new TagFilterFactory() : instance;
  }

  /**
   * Passes a list the caller built through unchanged. Because the ArrayList is raw, element types
   * are not checked here.
   */
  public void applyTags(TagWhightL tagWhightL, ArrayList list) {
    tagWhightL.setTag(list);
  }


  public void loadPayTypeTags(TagWhightL tagWhightL) {
    ArrayList<NamedValue> nameValues = new ArrayList<>();
    nameValues.add(new NamedValue("全部", "0"));
    nameValues.add(new NamedValue("微信", "2"));
    nameValues.add(new NamedValue("支付宝", "3"));
    tagWhightL.setTag(nameValues);
  }

  public void loadDateTags(TagWhightL tagWhightL) {
    ArrayList<NamedValue> nameValues = new ArrayList<>();
    nameValues.add(new NamedValue("今天", CommonUtils.formatDateFromToday(0)));
    nameValues.add(new NamedValue("昨天", CommonUtils.formatDateFromToday(-1)));
    // The last-seven-days value joins a start six days back to an end built from offset 0 with the
    // literal " to ". Counting today, offsets -6 through 0 cover seven days.
    nameValues.add(new NamedValue("近7天", CommonUtils.formatDateFromToday(-6) + " to " + CommonUtils.formatEndDateTime(0)));
    tagWhightL.setTag(nameValues);
  }

  public void loadAmountTags(TagWhightL tagWhightL) {
    ArrayList<NamedValue> nameValues = new ArrayList<>();
    // These values follow their own scheme, separate from the pay-type codes: the all option
    // carries "-1", and the two 300 labels carry "0" and "300".
    nameValues.add(new NamedValue("全部金额", "-1"));
    nameValues.add(new NamedValue("300以内", "0"));
    nameValues.add(new NamedValue("300以上", "300"));
    tagWhightL.setTag(nameValues);
  }

  public void loadServiceFeeTags(TagWhightL tagWhightL) {
    ArrayList<NamedValue> nameValues = new ArrayList<>();
    nameValues.add(new NamedValue("全部", "0"));
    // The codes are not in label order: the deducted option carries "2" and the not-deducted
    // option carries "1".
    nameValues.add(new NamedValue("扣除服务费", "2"));
    nameValues.add(new NamedValue("未扣服务费", "1"));
    tagWhightL.setTag(nameValues);
  }
}
