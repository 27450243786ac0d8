package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class AlternateCrossSellServiceDetails implements Serializable {

}
