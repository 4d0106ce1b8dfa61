package com.garraria.tureself.bean;

/**
 * Orange exchange answer; the orange screen declares it but reads the reply directly.
 */
public class TheOrangesExchangeBean {
}
