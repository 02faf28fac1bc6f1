// Plain stand-in for the Umeng cross-promotion SDK's data service.
package com.umeng.xp.controller;

public class ExchangeDataService {
}
