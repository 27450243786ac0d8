package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class GetTicketRequest implements Serializable {

}
