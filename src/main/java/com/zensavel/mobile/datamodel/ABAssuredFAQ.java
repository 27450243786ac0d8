/*
 * Holds two lists that are read through getters: FAQ headings and FAQ entries. Both element types
 * carry a filterId string, and either list is null until it is populated.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABAssuredFAQ implements Serializable {

  private ArrayList<ABAssuredFaqHeading> faqsHeadings;
  private ArrayList<ABAssuredFaqsContent> faqsList;

  public ArrayList<ABAssuredFaqHeading> getFaqsHeadings() {
    return faqsHeadings;
  }

  public ArrayList<ABAssuredFaqsContent> getFaqsList() {
    return faqsList;
  }
}
