package com.garraria.tureself.bean;

/**
 * Sign-in answer; the orange screen declares it but reads the reply directly.
 */
public class QianDaoBean {
}
