/*
 * Sugar ORM row holding one seqNo string; the ORM builds instances through the empty constructor.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import java.io.Serializable;

public class ABPaymentSeqOrder extends SugarRecord implements Serializable {

  private String seqNo;

  public ABPaymentSeqOrder() {
  }

  public String getSeqNo() {
    return seqNo;
  }
}
