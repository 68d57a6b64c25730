package com.ibm.wsmm.grm.predictors;

import com.ibm.wsmm.grm.GatewayData;

/**
 * Service-time predictor of one class, the sibling of PPredictor. The closed models create it
 * beside their population predictor; they take the service rate from the statistics directly.
 */
public class SPredictor {
	@SuppressWarnings("unused")
	private GatewayData gatewayData = null;
	@SuppressWarnings("unused")
	private String className;

	public SPredictor(GatewayData gatewayData, String className) {
		this.gatewayData = gatewayData;
		this.className   = className;
	}
}
