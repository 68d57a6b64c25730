package com.ibm.wsmm.grm.optimizer;

import com.ibm.wsmm.common.WsmmAdapter;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.OptimizerCriterion;
import com.ibm.wsmm.grm.model.CQN_Model;
import com.ibm.wsmm.grm.model.ClassModel;
import com.ibm.wsmm.grm.model.ClosedModel;
import com.ibm.wsmm.grm.parsers.GRMConfig;
import com.ibm.wsmm.log.Logger;

/** 
 * Invoke getDesiredCapacity when you want to know the desired capacity to be allocated
 * (m_hat) for physical placement of ClassModels.
 * Invoke getOptimalAllocation when you already know the total capacity to be allocated among
 * independent requests. 
 */
public class OptimizerNoCapacity implements OptimizerInterface {

	/** Trace and logger */
	private final Logger logger;

	/** for detailed logging */
	private final Logger detailLogger;	

	/** The number of classes provided in the last getOptimalAllocation/getDesiredCapacity invocation */
	private int numClasses = 0;

	/** The last number of automatic classes provided */
	private int numAuto = 0;

	/** The last optimal allocation solution provided (for isMaxBounded=true) */
	private int[] optimalAlloc;
	
	/** The first solution obtained ignoring the upper bound constraint (for isMaxBounded=false) */
	private int[] unboundedOptimalAlloc;

	/** The set of ClassModels for which the optimal allocation is requested */
	private ClassModel[] classModels;

	/** Whether the utility functions should be treated as convex or not */
	private boolean isConvex = true;

	/** An object used to verify if stuff is placeable in the system */
	private RequestPacker packer = null;

	/** Whether to allocate excess capacity after the optimalSolution is found - true is a good idea! */
	private boolean allocateExcessCapacity = true;

	/** How to allocate excess capacity - should always be true! */
	private boolean allocateExcessEqually = true;

	/**
	 * Taken from config at the start of phase 3. It selects DeltaLambda's maximum rather than its
	 * average.
	 */
	private boolean excessByMaxDeltaLambda = false;
	
	private int[] optimalAllocBeforeExcess;

	/** Whether we are optimizing all classes with the upper bound in mind or without the upper bound constraint */
	private boolean isMaxBounded = true;

	/**
	 * Lambda already packed per automatic class. setStarValues passes it to the models.
	 */
	private float[] previousLambda;

	/**
	 * Predicted lambda for one unit more than the class currently holds.
	 */
	private float[] nextLambda;
	
    /**
     * Set by the dialog rule at initialization or on reaching the throttle. It stays set through
     * phase 3.
     */
    boolean[] excludeFromAllocation;

    /**
     * Set when the packer refuses a class.
     */
    boolean[] noMoreCapacity;

    /**
     * Set in phase 2 only. It keeps the class out of phase 2 but not phase 3.
     */
    boolean[] isDiminishingReturn;

	final int O_MAX = 0;

	final int O_MINMAX = 1;

	final int O_MAXMIN = 2;

	private OptimizerCriterion optimizerCriterion = OptimizerCriterion.maxSum;

	/**
	 * Per-unit concurrency change at or below which returns count as diminishing.
	 */
	private final float concurrencyIncrementalLimit;

	/** Index of the CPU entry in the first tier unit capacity */
	private static final int cpuKind = 0;

	/**
	 * Registers the loggers and stores the concurrency increment limit
	 */
	public OptimizerNoCapacity(WsmmAdapter wsmmAdapter, float concurrencyIncrementalLimit) {
		this.concurrencyIncrementalLimit = concurrencyIncrementalLimit;
		logger = wsmmAdapter.getLoggerFactory().register(this.getClass(),
			"WSMM", "com.ibm.wsmm.nls.Messages");
		detailLogger = wsmmAdapter.getLoggerFactory().register("detail."+this.getClass().getName(),
				"WSMM_Detail", "com.ibm.wsmm.nls.Messages");
	}

	/**
	 * Validates every model and returns each model's computeMHat. Sets numClasses, but not the
	 * stored classModels.
	 */
	public int[] getDesiredCapacity(ClassModel cM[]) throws OptimizerExceptionBadParameters {
		numClasses = cM.length;
		if (numClasses == 0) {
			throw new OptimizerExceptionBadParameters("Illegal length of ClassModel[]=" + 0);
		}
		
		// Verify that validations were performed elsewhere
		boolean toCheck = true;
		boolean allStillPassing = true;
		String firstInvalidMessage = null;

		if (toCheck) {
			for (int i = 0; i < numClasses; i++) {
				// The non-short-circuit & tests every model. Only the first invalid one is quoted
				// in the exception.
				allStillPassing = allStillPassing & (cM[i].whyInvalid() == null);
				if (firstInvalidMessage == null && !allStillPassing) {
					firstInvalidMessage = cM[i].whyInvalid() + " in " + cM[i].toString();
				}
			}
			if (!allStillPassing) {
				throw new OptimizerExceptionBadParameters("Invalid ClassModel data (example: " + firstInvalidMessage + ")");
			}
		}

		int desiredCapacity[] = new int[numClasses];
		for (int i = 0; i < numClasses; i++) {
			desiredCapacity[i] = cM[i].computeMHat();
		}
		return desiredCapacity;
	}

	/**
	 * @return An integer array where the i-th element contains the number of
	 *         instances allocated to the i-th class.
	 * @param GRMConfig
	 *            config The configured ("static") GRM configuration parameters.
	 * @param ClassModel[]
	 *            classModels The class models representing the workload to be optimized
	 * @param int numAutoClasses The number of ClassModels for which automatic allocation will be performed	              
	 * @param boolean boundedShares Choose whether we are optimizing all classes with
	 *            the upper bound capacity constraint based on classModel.getMaxM(),
	 *            or rather without the upper bound constraint. If the latter the
	 *            unboundedOptimalAlloc is found, used later to assess capacity
	 *            gains (due to virtualization) or losses (due to operating systems
	 *            with license-restrictions).		
	 * @exception OptimizerException
	 *                Indicates exceptional situations such as an intractable
	 *                model which may occur when trying to optimize the provided
	 *                ClassModel's set      
	 */
	public int[] getOptimalAllocation(GRMConfig config, ClassModel classModels[], int numAutoClasses, boolean boundedShares) throws OptimizerException {
		numClasses = classModels.length;
		this.numAuto = numAutoClasses;
		this.classModels = classModels;
		this.isMaxBounded = boundedShares;
		if (numClasses == 0) {
			throw new OptimizerExceptionBadParameters("Illegal length of ClassModel[]=" + 0);
		}
		

		// Verify that validations were performed elsewhere
		boolean toCheck = true;
		boolean allStillPassing = true;
		String firstInvalidMessage = null;

		if (toCheck) {
			for (int i = 0; i < numClasses; i++) {
				allStillPassing = allStillPassing & (this.classModels[i].whyInvalid() == null);
				if (firstInvalidMessage == null && !allStillPassing) {
					firstInvalidMessage = this.classModels[i].whyInvalid() + " in " + this.classModels[i].toString();
				}
			}
			if (!allStillPassing) {
				throw new OptimizerExceptionBadParameters("Invalid ClassModel data (example: " + firstInvalidMessage + ")");
			}
		}

		if (!isConvex) {
			if (logger.isDebugEnabled()) {
				logger.debug("Optimizer was set to isConvex=false; Will attempt to find suboptimal solution\n");
			}
		}
		
		int O[] = solve(config, classModels);

		// for each class, set MStar to the value returned by the optimizer
		setStarValues(O);
		optimalAlloc = O;

		return optimalAlloc;
	}

	/**
	 * @return An integer array where the i-th element contains the number of
	 *         instances allocated to the i-th class.
	 * @param GRMConfig config The configured ("static") GRM configuration parameters.
	 * @param float totalCapacity The total capacity when desiredAlloc has to be
	 *        adjusted to fit in some capacity
	 * @param ClassModel[]
	 *            classModels The class models representing the workload to be optimized
	 * @param int numAutoClasses The number of ClassModels for which automatic allocation will be performed	              
	 * @param boolean boundedShares Choose whether we are optimizing all classes with
	 *            the upper bound capacity constraint based on classModel.getMaxM(),
	 *            or rather without the upper bound constraint. If the latter the
	 *            unboundedOptimalAlloc is found, used later to assess capacity
	 *            gains (due to virtualization) or losses (due to operating systems
	 *            with license-restrictions).		   
	 * @exception OptimizerException
	 *                Indicates exceptional situations such as an intractable
	 *                model which may occur when trying to optimize the provided
	 *                ClassModel's set
	 */

	public int[] getOptimalAllocation(GRMConfig config, float totalCapacity, ClassModel classModels[], int numAutoClasses, boolean boundedShares) throws OptimizerException {
		return getOptimalAllocation(config, classModels, numAutoClasses, boundedShares);
	}	

	/**
	 * Returns the solution(Q) of the concave integer problem given by
	 * MAX SUM utilityFunction
	 * s.t. SUM m_i <= TOTAL_CAPACITY
	 */
	private int[] solve(GRMConfig config, ClassModel classModels[]) {
		// Returns an empty array when no RequestPacker has been set.
		if ((numClasses == 0) || (packer == null)) {
			return new int[0];
		}
		else {
			int O[] = new int[numClasses];
			// Per-class arrays cover only the first numAuto classes. Entries of O at index numAuto
			// and beyond stay 0 in every phase.
			previousLambda = new float[numAuto];
			nextLambda = new float[numAuto];
			excludeFromAllocation = new boolean[numAuto];
			noMoreCapacity = new boolean[numAuto];
			isDiminishingReturn = new boolean[numAuto];
			// initializing just the first numAuto classes, ie those with automatic allocation
			for (int i = 0; i < numAuto; i++) {
				O[i] = 0;
				previousLambda[i] = 0;
				// Evaluated at 1 unit so that the predicted lambda read next refers to the first
				// unit.
				classModels[i].fNoMin(1);
				nextLambda[i] = classModels[i].getPredictedLambda();
				// A class gets nothing in any phase when dialog admission control is on, the
				// config optimizes dialog initiators, and the class is not one.
				excludeFromAllocation[i] = (classModels[i].getObs().getGatewayData().dlgAdmCtrlEnabled && config.getOptimizeDialogInitiators() && !classModels[i].isDialogInitiator());
				noMoreCapacity[i] = false;
				isDiminishingReturn[i] = false;
			}
			
			if (logger.isDebugEnabled()) {
				logger.debug("Initializing: " + optimizerState(O));
			}

			// PHASE 0: Allocate minimum requirements
			boolean[] isIncluded = new boolean[numAuto];
			for (int i = 0; i < numAuto; i++) {
				isIncluded[i] = !excludeFromAllocation[i];
			}
			if (logger.isDebugEnabled()) {
				logger.debug("Phase 0 begin: Process minimum requirements, isIncluded = " + WsmmUtils.fmt(isIncluded));
			}
			// Phase 0 changes isIncluded, so each later phase rebuilds it.
			allocateMinRequirement(classModels, O, isIncluded);
			if (logger.isDebugEnabled()) {
				logger.debug("Phase 0 end: " + optimizerState(O));
			}			

	        // PHASE 1: Allocate for stability
	        boolean isStabilityAllocationByPopulation = true;
	        for (int j = 0; j < numAuto; j++) {
		        // Requires !getOptimizeDialogInitiators, so classes excluded at initialization can
		        // never be included here.
		        isIncluded[j] =
		                classModels[j].getObs().getGatewayData().dlgAdmCtrlEnabled && !config.getOptimizeDialogInitiators() &&
		                !classModels[j].isDialogInitiator() &&
		                !noMoreCapacity[j] &&
		                !hasAchievedStability(j, classModels[j], O[j]);
	        }
	        if (logger.isDebugEnabled()) {
				logger.debug("Phase 1 begin: Allocate for stability, isIncluded = " + WsmmUtils.fmt(isIncluded));
			}

	        O = increment(classModels, O, isIncluded, isStabilityAllocationByPopulation);
			if (logger.isDebugEnabled()) {
				logger.debug("Phase 1 end: " + optimizerState(O)) ;
			}

	        // PHASE 2: Allocate for optimality
	        boolean isStabilityAllocationByPerformance = false;
	        for (int j = 0; j < numAuto; j++) {
		        isIncluded[j] = !excludeFromAllocation[j] && !noMoreCapacity[j] && !isDiminishingReturn[j];
	        }
	        if (logger.isDebugEnabled()) {
				logger.debug("Phase 2 begin: Optimal allocation, isIncluded = " + WsmmUtils.fmt(isIncluded));
			}

	        O = increment(classModels, O, isIncluded, isStabilityAllocationByPerformance);
			if (logger.isDebugEnabled()) {
				logger.debug("Phase 2 end: " + optimizerState(O)) ;
			}
			
			// Snapshot taken before phase 3 changes O in place.
			optimalAllocBeforeExcess = new int[numAuto];
			for (int i = 0; i < numAuto; i++) {
				optimalAllocBeforeExcess[i] = O[i];
			}
			
			// PHASE 3: Allocate excess capacity
			if (allocateExcessCapacity) {
				for (int i = 0; i < numAuto; i++) {
					// Classes stopped by diminishing returns or by the packer are tried again
					// here. Only excluded classes stay out.
					isIncluded[i] = !excludeFromAllocation[i];
				}
				if (logger.isDebugEnabled()) {
					logger.debug("Phase 3 begin: Allocate excess capacity, isIncluded = " + WsmmUtils.fmt(isIncluded));
				}
				
				// Must be set before allocateExcessCapacity, since DeltaLambda reads this field
				// every time it answers.
				excessByMaxDeltaLambda = config.getExcessByMaxDeltaLambda();
				
				allocateExcessCapacity(classModels, O, isIncluded);
				
				if (logger.isDebugEnabled()) {
					logger.debug("Phase 3 end: " + optimizerState(O, false));
				}				
			}
			
			return O;
		}

	}

	/** Allocate O defined in ClassModels */
	private void setStarValues(int O[]) {
		for (int i = 0; i < numAuto; i++) {
			classModels[i].setMStar(O[i]);
			classModels[i].setPackedLambda(previousLambda[i]);
		}
	}

	/** Allocate O into U for ClassModels */
	private void setUStarValues(int U[]) {
		// Throws when solve returned an array that does not cover every class, such as the empty
		// array given without a packer.
		if ((U.length != classModels.length) || (U.length != numClasses) || (numAuto > numClasses)) {
			throw new IllegalStateException("In Optimizer: uAlloc.length=" + U.length + ", C.length=" + classModels.length + ", nc=" + numClasses + ", NAC=" + numAuto + "!");
		}
		for (int i = 0; i < numAuto; i++) {
			classModels[i].setUMStar(U[i]);
		}
	}

	/**
	 * Greedy unit-by-unit allocation over the included classes. It stops when no included class is
	 * below its bound (if bounded) and packable. O is changed in place and returned.
	 */
	private int[] increment(ClassModel[] classModels, int[] O, boolean[] isIncluded, boolean isStabilityAllocation) {
        int maxInd = 0;
		float diff[] = new float[numAuto];
		boolean notReadyToStop = true;
		final float percentUtilityGainLimit = 0.001F;

        // Initialize diff used to increase O[]
		for (int i = 0; i < numAuto; i++) {
			if (isIncluded[i]) {
				diff[i] = deltaF(classModels[i], O[i]);
				nextLambda[i] = classModels[i].getPredictedLambda();
				maxInd = i; //This statement avoids maxInd=0 being returned when O[0]=MaxM[0]
			}
		}	
		if (logger.isDebugEnabled()) {
			logger.debug("diff = " + WsmmUtils.fmt(diff) + ", nextLambda = " + WsmmUtils.fmt(nextLambda) + ", isIncluded = " + WsmmUtils.fmt(isIncluded));
		}
		
		// Each round gives one more unit to the included class with the smallest diff that can still be packed
		while (notReadyToStop) {
			notReadyToStop = false;

			for (int i = 0; i < numAuto; i++) {
				if (!isIncluded[i]) continue;
				if (isMaxBounded && O[i] >= classModels[i].getMaxM()) continue;
				// Each round picks the packable included class with the smallest diff. The first
				// one that passes is taken, and later classes replace it only with a strictly
				// smaller diff, so ties go to the lowest index. getReport prints the negated
				// fNoMin as utility, so under maxSum the smallest diff is the largest utility
				// gain.
				if (notReadyToStop && !(diff[i] < diff[maxInd])) continue;

				// Predicted lambda added by one more unit, scaled by 1000 and floored at
				// 1/firstTierCap. For example, nl=0.5 and pl=0.4 give 100; with firstTierCap=0.02
				// the floor is 50, so 100 stays. A step of 0.00001 gives 0.01 and is raised to 50.
				float deltaLambdaCluster = 1000 * (nextLambda[i] - previousLambda[i]);
				float firstTierCap = classModels[i].getUnitCapacityFirstTier()[cpuKind];
				if (firstTierCap > 0.0) {
					deltaLambdaCluster = Math.max(deltaLambdaCluster, 1.0F / firstTierCap);
				}
				// A refusal is permanent for this solve. noMoreCapacity also keeps the class out
				// of later phases' inclusion tests.
				if (!packer.canPackClass(i, deltaLambdaCluster)) {
					isIncluded[i] = false;
					noMoreCapacity[i] = true;
					if (logger.isDebugEnabled()) {
						logger.debug("No more power for flow " + i + " = " + classModels[i].getName() + ", dl=" + deltaLambdaCluster + ", pl=" + previousLambda[i] + ", nl=" + nextLambda[i]);
					}
					continue;
				}

				maxInd = i;
				notReadyToStop = true;
			}

			if (notReadyToStop) {
		        O[maxInd]++;
				if (detailLogger.isDebugEnabled()) {
					detailLogger.debug("o[" + maxInd + "] := " + O[maxInd] + ", diff was " + diff[maxInd]);
				}
				packer.packIt(maxInd);
				// Capture the old nextLambda before deltaF re-evaluates the model, because
				// nextLambda is then re-read for O+1 units.
				previousLambda[maxInd] = nextLambda[maxInd];
		        float newDiff = deltaF(classModels[maxInd], O[maxInd]);
				nextLambda[maxInd] = classModels[maxInd].getPredictedLambda();

				float relDiff;
				// With a zero previous diff the absolute newDiff is used. For example, diff=-10
				// and newDiff=-9.995 give relDiff=0.0005.
				if (diff[maxInd] != 0.0) {
					relDiff = Math.abs((newDiff - diff[maxInd]) / diff[maxInd]);
				} else {
					relDiff = Math.abs(newDiff);
				}
				
				float deltaConcurrency;
				// deltaConcurrency is |nl-pl|/mu. With mu not positive it is set to the limit
				// itself, so the concurrency condition always holds.
				if (classModels[maxInd].getMu() > 0.0) {
					deltaConcurrency = Math.abs((nextLambda[maxInd] - previousLambda[maxInd]) / classModels[maxInd].getMu());
				} else {
					deltaConcurrency = concurrencyIncrementalLimit;
				}
				// relDiff of exactly 0 does not count as diminishing, so a flat utility alone does
				// not stop allocation.
				final boolean utilityDiminishingReturns = (relDiff <= percentUtilityGainLimit) && (relDiff > 0.0);
				final boolean isAtThrottledValue = nextLambda[maxInd] > classModels[maxInd].getThrottle();
				final boolean isVirtualizationOverhead = 
						(classModels[maxInd] instanceof CQN_Model) 
						&& ((((float)O[maxInd]) / classModels[maxInd].getObs().getVirtualToPhysicalRatio()) >= ((ClosedModel)classModels[maxInd]).getPopulation());
				final boolean concurrencyDiminishingReturns = deltaConcurrency <= concurrencyIncrementalLimit;
				// Throttle takes precedence and marks the class for exclusion, which also keeps it
				// out of phase 3. The unit just given is kept.
				if (isAtThrottledValue) {
					isIncluded[maxInd] = false;
					excludeFromAllocation[maxInd] = true;
					if (logger.isDebugEnabled()) {
						logger.debug("Attained throttled value for flow " + maxInd + " = " + classModels[maxInd].getName()
								+ "; pl=" + previousLambda[maxInd] + ", nl=" + nextLambda[maxInd] + ", throttle=" + classModels[maxInd].getThrottle());
					}
				} else if (isStabilityAllocation) {
					isIncluded[maxInd] = !hasAchievedStability(maxInd, classModels[maxInd], O[maxInd]);
				} else if ((utilityDiminishingReturns && concurrencyDiminishingReturns) || isVirtualizationOverhead) {
					isIncluded[maxInd] = false;
					isDiminishingReturn[maxInd] = true;
					if (logger.isDebugEnabled()) {
						logger.debug("Diminishing returns for flow " + maxInd + " = " + classModels[maxInd].getName()
								+ "; relDiff=" + relDiff + ", lastDiff=" + diff[maxInd] + ", nextDiff=" + newDiff
								+ ", pl=" + previousLambda[maxInd] + ", nl=" + nextLambda[maxInd]
								+ ", deltaConc=" + deltaConcurrency
								+ ", diminUtil=" + utilityDiminishingReturns
								+ ", diminConc=" + concurrencyDiminishingReturns
								+ ", maxedPop=" + isVirtualizationOverhead);
					}
				}
				// The diff is updated in every branch, so the class's stored diff matches its
				// current O.
				diff[maxInd] = newDiff;
				if (detailLogger.isDebugEnabled()) {
					detailLogger.debug("diff[" + maxInd + "] := " + diff[maxInd]);
				}
			}
		}
		return O;
	}
	
	/** returns the f value for one additional unit */
	private float deltaF(ClassModel cm, int o) {
		
		//calculate based on the entire utility function for each allocation
		//This is for minMax where there is no initial guess
		if (optimizerCriterion == OptimizerCriterion.minMax) {
			return -cm.fNoMin(o + 1);
		}
		
		//For sumParts only require the next steps utility
		float f_at_o = cm.fNoMin(o);
		// equalize still evaluates o+1 last, so the model's predicted lambda refers to the next
		// unit under every criterion.
		float f_at_o_plus_one = cm.fNoMin(o + 1);

		//equalize is for minMax where there is an initial guess
		//maxSum can be calculated by the difference of the utility functions for both criteria
		if (optimizerCriterion == OptimizerCriterion.equalize) {
			return -f_at_o;
		}

		return f_at_o_plus_one - f_at_o;
	}

	/** @return the optimizerCriterion */
	public OptimizerCriterion getOptimizerCriterion() {
		return optimizerCriterion;
	}

	/** @return the optimalAlloc */
	public int[] getOptimalAlloc() {
		return optimalAlloc;
	}
	
	/** @return the unboundedOptimalAlloc */
	public int[] getUnboundedOptimalAlloc(GRMConfig config, boolean boundedShares) {
		// Reruns solve on the models stored by the last getOptimalAllocation, overwriting
		// previousLambda, the phase flags and optimalAllocBeforeExcess.
		this.isMaxBounded = boundedShares;
		unboundedOptimalAlloc = solve(config, classModels);
		setUStarValues(unboundedOptimalAlloc);
		return unboundedOptimalAlloc;
	}

	/** Select the maximization method */
	public void setOptimizerCriterion(OptimizerCriterion pMethod) {
		optimizerCriterion = pMethod;
	}

	/** Informs whether utility functions are to be treated as convex or not */	
	public void setIsConvex(boolean isConvex) {
		this.isConvex = isConvex;
	}

	/** Sets the RequestPacker used to check placement */
	public void setIsPlacementConstrained(RequestPacker packer) {
		setRequestPacker(packer);
	}

	/**
	 * A null packer is ignored and the previous one is kept.
	 */
	public void setRequestPacker(RequestPacker pkr) {
		if (pkr != null) {
			packer = pkr;
		}
		else {
			if (logger.isDebugEnabled()) {
			logger.debug("Attempted to set RequestPacker to null.\n");
		}
		}
	}

	/**
	 * @return A String reporting the latest optimization results
	 */
	public String getReport() {
		StringBuffer sb = new StringBuffer();
		sb.append("OptimizerCapacity Report:\n");
		sb.append("\tnumClasses=" + numClasses + ", numAuto=" + numAuto + "\n");
		sb.append("\tisConvex=" + isConvex + "; isMaxBounded=" + isMaxBounded + "\n");
		sb.append("\toptimizerCriterion=" + getOptimizerCriterion() + "\n");
		sb.append("\toptimalAlloc=[");
		
		if (optimalAlloc != null) {
			for (int i = 0; i < numAuto; i++) {
				sb.append(" " + optimalAlloc[i]);
			}
		}
		
		sb.append("]\tutility=[");
		
		if (optimalAlloc != null) {
			for (int i = 0; i < numAuto; i++) {
				sb.append(" " + (-1) * classModels[i].fNoMin(optimalAlloc[i]));
			}
		}
		
		sb.append("]\n");
		
		if (allocateExcessCapacity && optimalAllocBeforeExcess != null) {
			sb.append("\tallocateExcessEqually=" + allocateExcessEqually);
			sb.append("; optimalAllocBeforeExcess=[");
			
			for (int i = 0; i < numAuto; i++) {
				sb.append(" " + optimalAllocBeforeExcess[i]);
			}
			
			sb.append("]\n");
		}
		
		if (packer != null) {
			sb.append("Final RequestPacker state = \n");
			sb.append(packer.fmtState());
		}
		return sb.toString();
	}

	/**
	 * @return A String reporting the latest ignoring the upper bound constraint optimization results
	 */
	public String getUnboundedReport() {
		StringBuffer sb = new StringBuffer();
		sb.append("OptimizerCapacity Unbounded Report:\n");
		sb.append("\tnumClasses=" + numClasses + ", numAuto=" + numAuto + "\n");
		sb.append("\tisConvex=" + isConvex + "; isMaxBounded=" + isMaxBounded + "\n");
		sb.append("\toptimizerCriterion=" + getOptimizerCriterion() + "\n");
		sb.append("\tunboundedOptimalAlloc=[");
		
		if (unboundedOptimalAlloc != null) {
			for (int i = 0; i < numAuto; i++) {
				sb.append(" " + unboundedOptimalAlloc[i]);
			}
		}
		
		sb.append("]\tutility=[");
		
		if (unboundedOptimalAlloc != null) {
			for (int i = 0; i < numAuto; i++) {
				sb.append(" " + (-1) * classModels[i].fNoMin(unboundedOptimalAlloc[i]));
			}
		}
		
		sb.append("]\n");
		
		if (allocateExcessCapacity && optimalAllocBeforeExcess != null) {		
			sb.append("\toptimalAllocBeforeExcess=[");
			
			for (int i = 0; i < numAuto; i++) {
				sb.append(" " + optimalAllocBeforeExcess[i]);
			}
			
			sb.append("]\n");
		}
		
		if (packer != null) {
			sb.append("Final RequestPacker state = \n");
			sb.append(packer.fmtState());
		}
		return sb.toString();
	}

	private String optimizerState(int[]O) {
		return optimizerState(O, true);
	}
	
	private String optimizerState(int[]O, boolean wantNextLambda) {
		StringBuffer b = new StringBuffer();
		b.append("out=" + WsmmUtils.fmt(O));
		b.append(", pl=" + WsmmUtils.fmt(previousLambda));
		if (wantNextLambda) b.append(", nl=" + WsmmUtils.fmt(nextLambda));
		b.append(", exclAlloc = " + WsmmUtils.fmt(excludeFromAllocation));
		b.append(", noMoreCap = " + WsmmUtils.fmt(noMoreCapacity));
		b.append(", dimReturn = " + WsmmUtils.fmt(isDiminishingReturn));
		return b.toString();
	}

	/**
	 * Spreads leftover packable capacity over included classes. Baseline L is O at phase 3 start,
	 * and each unit raises previousLambda by the class's DeltaLambda.
	 */
	private void allocateExcessCapacity(ClassModel[] classModels, int[] O, boolean[]incl) {
		int maxInd = 0;
		float diff[] = new float[numAuto];
		boolean notReadyYet = true;
		int L[] = new int[numAuto];
		
		DeltaLambda dLambda = new DeltaLambda(numAuto, classModels);
		
		for (int i = 0; i < numAuto; i++) {
			if (!incl[i]) continue;
			L[i] = O[i];
			diff[i] = deltaFExcess(O[i], L[i]);
			// go on with next class only if dLambda is valid.
			if (dLambda.hasAvgDeltaLambda(i, previousLambda[i], O[i])) {
				continue;
			} else {
				incl[i] = false;
				if (logger.isDebugEnabled()) {
					logger.debug("No excess allocation for flow " + i + " = " + classModels[i].getName() + "; out=" + O[i]);
				}
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("deltaLambda = " + WsmmUtils.fmt(dLambda.getIt()) + ", prevLambda = " + WsmmUtils.fmt(previousLambda) + ", incl = " + WsmmUtils.fmt(incl));
		}
		while (notReadyYet) {

			notReadyYet = false;
			for (int i = 0; i < numAuto; i++) {
				if (!incl[i]) continue;
				if (isMaxBounded && O[i] >= classModels[i].getMaxM()) continue;
				// Same selection rule as increment: the smallest units-above-baseline wins, ties
				// to the lowest index. With two classes the extra units alternate A, B, A, B.
				if (notReadyYet && (diff[i] >= diff[maxInd])) continue;
				
				// Same 1000 scaling as deltaLambdaCluster in increment. DeltaLambda stores values
				// unscaled.
				if (!packer.canPackClass(i, 1000 * dLambda.getItFor(i))) {
					noMoreCapacity[i] = true;
                    incl[i] = false;
					if (logger.isDebugEnabled()) {
						logger.debug("Done with excess allocation for flow " + i + " = " + classModels[i].getName());
					}
					continue;
				}
				maxInd = i;
				notReadyYet = true;
			}
			if (notReadyYet) {
				O[maxInd]++;
				packer.packIt(maxInd);
				diff[maxInd] = deltaFExcess(O[maxInd], L[maxInd]);
				// previousLambda grows by the same per-unit delta that was just checked with the
				// packer.
				previousLambda[maxInd] += dLambda.getItFor(maxInd);
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug(dLambda.toString());
		}
	}
	
	/**
	 * @return the f value for one additional unit from a base of l:
	 * the units above l when allocating excess equally, otherwise the ratio out / l
	 * (Float.MAX_VALUE when l is not positive).
	 */
	private float deltaFExcess(int out, int l) {
		// For example, out=7 and l=5 give 2 when allocating equally, 1.4 otherwise.
		if (allocateExcessEqually) {
			return Math.max(out - l, 0);
		}
		return l > 0 ? ((float)out / l) : Float.MAX_VALUE;
	}

	/** Set whether to allocate excess capacity */
	public void setAllocateExcessCapacity(boolean pAllocateExcessCapacity) {
		this.allocateExcessCapacity = pAllocateExcessCapacity;
	}

	/** @return the optimalAllocBeforeExcess */
	public int[] getOptimalAllocBeforeExcess() {
		return optimalAllocBeforeExcess;
	}

	/** Set whether excess capacity will be allocated equally or not */
	public void setAllocateExcessEqually(boolean pAllocateExcessEqually) {
		this.allocateExcessEqually = pAllocateExcessEqually;
	}

	/**
	 * Stable once mStar reaches the stability minimum and the predicted RT is within the admission
	 * threshold. A threshold of zero or less means no RT target.
	 */
	private boolean hasAchievedStability(int index, ClassModel cM, int mStar) {
		boolean stable = false;
		boolean minMReached = false;
		boolean forcedAllocation = false;
		float predRT = 0.0F;
		float targetRT = 0.0F;

        int minMStableAllocation = cM.getMinMForStability();
        minMReached = mStar >= minMStableAllocation;		
		predRT = cM.getRT(mStar);
		targetRT = cM.getObs().getThresholdForAdmission();
		forcedAllocation = false;

		if (minMReached) {
			if (forcedAllocation || predRT <= targetRT || targetRT <= 0.0F) {
				stable = true;
				if (logger.isDebugEnabled()) {
					logger.debug("Achieved stability for flow " + index + " = " + cM.getName() + "; numSeats=" + mStar + "; minSeats=" + minMStableAllocation + "; predRT=" + predRT + ", targetRT=" + targetRT);
				}
			}
		}

		return stable;
	}
 
    private int[] allocateMinRequirement(ClassModel[] classModels, int[] O, boolean[] isIncluded) {
        for (int i = 0; i < numAuto; i++) {
            // Up to getMinM units per class, in index order rather than by utility, so lower
            // indices claim capacity first. A failure ends that class's loop and all later phases'
            // capacity for it.
            for (int j = 0; isIncluded[i] && j < classModels[i].getMinM(); j++) {
                float deltaLambdaCluster = 1000 * (nextLambda[i] - previousLambda[i]);
                float firstTierCap = classModels[i].getUnitCapacityFirstTier()[cpuKind];
                if (firstTierCap > 0.0F) {
                    deltaLambdaCluster = Math.max(deltaLambdaCluster, 1.0F / firstTierCap);
                }
                // packIt is called only after canPackClass succeeds. Both must succeed for the
                // unit to count.
                if (packer.canPackClass(i, deltaLambdaCluster) && packer.packIt(i)) {
                    O[i]++;
                    previousLambda[i] = nextLambda[i];
                    // The returned value is discarded. The model is evaluated at O[i]+1 ahead of
                    // reading getPredictedLambda, matching how nextLambda is kept elsewhere.
                    classModels[i].fNoMin(O[i] + 1);
                    nextLambda[i] = classModels[i].getPredictedLambda();
                } else {
                    noMoreCapacity[i] = true;
                    isIncluded[i] = false;
                }
            }
        }
        return O;
    }

	public boolean isVirtualAllocation() {
		boolean vAlloc = false;
		for (int i = 0; i < classModels.length && !vAlloc; i++) {
			// True once any class has a ratio other than exactly 1.
			vAlloc = classModels[i].getObs().getVirtualToPhysicalRatio() != 1.0F;
		}
		return vAlloc;
	}

	/** @return physical allocation */
	public float[] getOptimalPhysicalAllocation() {		
		return virtualToPhysicalAlloc(optimalAlloc);
	}

	/** @return physical allocation */
	public float[] getUnboundedOptimalPhysicalAllocation() {
		return virtualToPhysicalAlloc(unboundedOptimalAlloc);
	}

	private float[] virtualToPhysicalAlloc(int[] allocation) {
		int length = classModels.length;
		float phAlloc[] = new float[length];
		float vToP = 0;
		for (int i = 0; i < length; i++) {
			vToP = classModels[i].getObs().getVirtualToPhysicalRatio();
			// A ratio of zero or less is treated as 1. For example, 8 units at ratio 4 give 2.0
			// physical.
			if (vToP <= 0.0F) vToP = 1.0F;
			phAlloc[i] = allocation[i] / vToP;
		}
		return phAlloc;
	}
	
	/**
	 * Per-unit lambda step used in phase 3, either the average or the maximum, chosen by
	 * excessByMaxDeltaLambda at each call.
	 */
	public class DeltaLambda {
		
		private int numClasses;
		private ClassModel[] cm;
		private float[] avgDeltaLambda;
		private float[] maxDeltaLambda;
	
		public DeltaLambda(int nAuto, ClassModel[] classModel) {
			super();
			numClasses = Math.min(nAuto, classModel.length);
			cm = classModel;
			avgDeltaLambda = new float[numClasses];
			maxDeltaLambda = new float[numClasses];
			for (int i = 0; i < numClasses; i++) {
				// For example, mu=0.02 at ratio 2 gives 0.01. With firstTierCap=0.02 the floor
				// 1/(0.02*1000)=0.05 applies.
				float d = cm[i].getObs().getMu() / cm[i].getObs().getVirtualToPhysicalRatio();
				maxDeltaLambda[i] = limitDeltaLambda(i, d);
				avgDeltaLambda[i] = limitDeltaLambda(i, cm[i].getLastAvgDeltaLambda());
			}
		}
				
		public float[] getIt() {
			return excessByMaxDeltaLambda ? maxDeltaLambda : avgDeltaLambda;
		}
		
		public float getItFor(int index) {
			return excessByMaxDeltaLambda ? maxDeltaLambda[index] : avgDeltaLambda[index];
		}
		
		public boolean hasAvgDeltaLambda(int index, float prevLambda, int out) {
			// Without a packed lambda or units, the model's last stored average is used, and only
			// if positive. Otherwise prevLambda/out is stored, for example 0.3/6=0.05.
			if (prevLambda <= 0.0 || out <= 0) {
				return avgDeltaLambda[index] > 0.0;	
			} else {
				float d = limitDeltaLambda(index, prevLambda/out);
				cm[index].setLastAvgDeltaLambda(d);
				avgDeltaLambda[index] = d;
				return true;
			}
		}
		
		private float limitDeltaLambda(int index, float deltaLambda) {
			float firstTierCap = cm[index].getUnitCapacityFirstTier()[cpuKind];
			if (firstTierCap > 0.0) {
				// Same floor as in increment, without its 1000 scaling.
				return Math.max(deltaLambda, 1.0F/(firstTierCap * 1000));
			}
			return deltaLambda;
		}
		
		@Override
		public String toString() {
			StringBuffer b = new StringBuffer();
			b.append("DeltaLambda: ");
			b.append("excessByMaxDeltaLambda=" + excessByMaxDeltaLambda);
			b.append(", avgDeltaLambda = " + WsmmUtils.fmt(avgDeltaLambda));
			b.append(", maxDeltaLambda = " + WsmmUtils.fmt(maxDeltaLambda));
			return b.toString();
		}
	}
}
