/*
 * Base for per-service-class performance models. train reads the class's goal parameters from
 * gateway statistics, builds StatsData and hands it to a subclass's trainModel. f maps a server
 * count to a weighted utility through getPerfMetric, computeSPL, the configured utility type and
 * the weight model. setMStar and setUMStar record the metric, SPL and utility at a chosen bounded
 * or unbounded count for reporting.
 */
package com.ibm.wsmm.grm.model;

import com.ibm.wsmm.common.ClassParams;
import com.ibm.wsmm.common.DiscretionaryParams;
import com.ibm.wsmm.common.PercentileResponseTimeParams;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.GatewayData;
import com.ibm.wsmm.grm.parsers.GRMConfig;
import com.ibm.wsmm.grm.utility.UtilityAchieving;
import com.ibm.wsmm.grm.utility.UtilityInverseRelative;
import com.ibm.wsmm.grm.utility.UtilityLinear;
import com.ibm.wsmm.grm.utility.UtilityLog;
import com.ibm.wsmm.grm.utility.UtilityPerformance;
import com.ibm.wsmm.grm.utility.UtilityPower;
import com.ibm.wsmm.grm.utility.UtilityProfit;
import com.ibm.wsmm.grm.utility.UtilityRelative;
import com.ibm.wsmm.grm.utility.UtilityTarget;
import com.ibm.wsmm.grm.utility.UtilityType;
import com.ibm.wsmm.grm.weights.WeightMissedTarget;
import com.ibm.wsmm.grm.weights.WeightModel;
import com.ibm.wsmm.grm.weights.WeightUniform;

public abstract class ClassModel {
  protected GRMConfig GRMConf = null;
  /**
   * Arrival rate, model service rate, and the service rate measured from statistics. muReference
   * is used in place of mu wherever it is nonzero.
   */
  protected float lambda = 0;
  protected float mu = 0;
  protected float muReference = 0;
  /**
   * Mean response-time bound, or, for percentile goals, the allowed fraction 1 - p/100 clamped to
   * [0,1].
   */
  protected float threshold = 0;
  protected ClassParams classParams = null;
  protected int maxImportance = 0;
  protected float weight = 1;
  /**
   * Server count added to every f(m) argument.
   */
  protected int minM = 0;
  protected int maxM = Integer.MAX_VALUE;
  protected int mHat = 0;
  protected int mStar = 0;
  protected int umStar = 0;
  protected float SPLStar = 0;
  protected float USplStar = 0;
  protected float perfMetricStar = 0;
  protected float uperfMetricStar = 0;
  protected float utilityStar = 0;
  protected float uutilityStar = 0;
  protected float fStar = 0;
  protected float ufStar = 0;
  protected String gatewayName;
  protected String relName;
  protected String name = new String();
  /**
   * Fallback parameters used when neither the statistics nor an earlier train supply any.
   */
  private static final ClassParams bestEffort = new DiscretionaryParams(100);
  protected GatewayData gatewayData = null;
  protected UtilityType utilityType = null;
  protected float virtualToPhysicalRatio = 1;
  protected float unitCapacity = 1;
  protected int serviceClass;
  protected int moduleIndex;
  protected StatsData statsData = null;
  protected float rtTarget = 0;
  protected boolean isRespTimeGoal = true;
  protected WeightModel weightModel = null;
  protected float weightScale = 1;
  /**
   * Throughput left by the last getRT or getPercentile call.
   */
  protected float predictedLambda = 0;
  protected float predLambdaStar = 0;
  protected float predNStar = 0;
  protected float uPredLambdaStar = 0;
  protected float uPredNStar = 0;

  public abstract boolean trainModel(StatsData statsData);

  public abstract float getRT(int m);

  public abstract float getPercentile(int m);

  public abstract int computeMHat();

  public abstract String getQueueType();


  public float getLambda() {return lambda;}

  public float getMu() {return mu;}

  public float getServiceRate() {return muReference;}

  public float getRespTime() {return statsData.getRespTimeAverage();}

  public float getPerfMetric() {return statsData.getPerfMetric();}
  
  public float getPredictedLambda() {return predictedLambda;}

  /**
   * minM starts as the ceiling of the virtual-to-physical ratio, so 2.5 gives 3. train later
   * recomputes it with truncation.
   */
  public ClassModel(GRMConfig GRMConf, String gatewayName, String relName, GatewayData gatewayData) {

    this.gatewayData = gatewayData;
    this.GRMConf = GRMConf;
    maxImportance = GRMConf.getMaxImportance();
    minM = (int) Math.ceil(GRMConf.getVirtualToPhysicalRatio());
    setGatewayName(gatewayName);

    setRelName(relName);

    setVirtualToPhysicalRatio(GRMConf.getVirtualToPhysicalRatio());

    // An unrecognised utility string leaves utilityType null, so the linear default applies.
    String uType = GRMConf.getUtilityType();
    if (uType.equalsIgnoreCase("PROFIT")) {
      utilityType = new UtilityProfit(GRMConf);
    }
    if (uType.equalsIgnoreCase("TARGET")) {
      utilityType = new UtilityTarget(GRMConf);
    }
    if (uType.equalsIgnoreCase("PERFORMANCE")) {
      utilityType = new UtilityPerformance(GRMConf);
    }
    if (uType.equalsIgnoreCase("ACHIEVING")) {
      utilityType = new UtilityAchieving(GRMConf);
    }
    if (uType.equalsIgnoreCase("RELATIVE")) {
      utilityType = new UtilityRelative(GRMConf);
    }
    if (uType.equalsIgnoreCase("INVERSERELATIVE")) {
      utilityType = new UtilityInverseRelative(GRMConf);
    }
    if (uType.equalsIgnoreCase("LOG")) {
      utilityType = new UtilityLog(GRMConf);
    }
    if (uType.equalsIgnoreCase("POWER")) {
      utilityType = new UtilityPower(GRMConf);
    }

    // Default utility
    if (utilityType == null) {
      utilityType = new UtilityLinear(GRMConf);
    }

    String wType = GRMConf.getWeightModel();
    if (wType.equalsIgnoreCase("MISSEDTARGET")) {
      weightModel = new WeightMissedTarget(utilityType);
    }
    if (wType.equalsIgnoreCase("UNIFORM")) {
      weightModel = new WeightUniform();
    }

    // Default weight
    if (weightModel == null) {
      weightModel = new WeightUniform();
    }

    setWeightScale(GRMConf.getWeightScale());

  }

  public boolean train() {

    // Without gateway data nothing is trained and the method returns false.
    if (gatewayData == null)
      return false;

    // ***** Get service class (ClassParams) data
    int classIdx = WsmmUtils.indexOf_SA(gatewayData.getQStats(0).grades, relName);
    if (classIdx >= 0) {
      ClassParams cParams = (ClassParams) gatewayData.getQStats(0).params.get(classIdx);
      // Parameters fall back to the statistics entry, then earlier classParams, then bestEffort.
      if (cParams == null)
        cParams = classParams;
      if (cParams == null)
        cParams = bestEffort;
      float importance = cParams.getImportance();
      // Top-importance classes get no minimum. Others get the truncated ratio, so 2.5 gives 2.
      minM = importance >= maxImportance ? 0 : (int) GRMConf.getVirtualToPhysicalRatio();
      setWeight(importance);
      threshold = cParams.getThreshold();
      isRespTimeGoal = true;

      // Only the exact PercentileResponseTimeParams class switches to a percentile goal. A
      // threshold of 95 becomes 1 - 0.95 = 0.05.
      if (cParams.getClass() == PercentileResponseTimeParams.class) {
        rtTarget = ((PercentileResponseTimeParams) cParams).getRtTarget();
        rtTarget = rtTarget < 0 ? 0 : rtTarget;
        threshold = 1 - (threshold / 100);
        threshold = threshold < 0 ? 0 : threshold;
        threshold = threshold > 1 ? 1 : threshold;
        isRespTimeGoal = false;
      }
      classParams = cParams;
    }

    // ***** Get traffic and station data *****
    statsData = new StatsData(gatewayData, relName);
    statsData.setRespTimeGoal(isRespTimeGoal);
    muReference = statsData.getServRate();

    return trainModel(statsData);
  }

  public ClassParams getClassParams() {
    return classParams != null ? classParams : bestEffort;
  }

  /**
   * Both branches also update predictedLambda as a side effect.
   */
  public float getPerfMetric(int m) {
    if (isRespTimeGoal)
      return getRT(m);
    else
      return getPercentile(m);
  }

  // utility function to be minimized (since we are maximizing)
  public float f(int m) {
    float perfMetric = getPerfMetric(m + minM);
    float SPL = computeSPL(perfMetric, muReference == 0 ? mu : muReference, lambda, threshold, isRespTimeGoal);
    float utility = -utility(SPL, perfMetric);
    return utility * weightModel.weightValue(SPL, perfMetric, threshold);
  }

  /**
   * Takes an absolute server count and subtracts minM, which f adds back.
   */
  public float fNoMin(int m) {
    return f(m - minM);
  }

  /**
   * Scores a given metric directly, without negation, unlike f(int).
   */
  public float f(float perfMetric) {
    float SPL = computeSPL(perfMetric, muReference == 0 ? mu : muReference, lambda, threshold, isRespTimeGoal);
    float utility = utility(SPL, perfMetric);
    return utility * weightModel.weightValue(SPL, perfMetric, threshold);
  }

  // utility to be maximized, computed by the configured utility type
  public float utility(float SPL, float perfMetric) {
    float uBase = -100000;
    float uOptimum = 0;
    float utility = 0;

    // This assignment persists, so later calls see muReference equal to mu.
    if (muReference == 0)
      muReference = mu;

    if (isRespTimeGoal) {
      uOptimum = lambda == 0 && muReference == 0 ? 0 : 1 / muReference;
      if (uOptimum > threshold)
        uOptimum = threshold;
      if (perfMetric < uOptimum)
        perfMetric = uOptimum;

    } else {
      uOptimum = 0;
    }

    utility = utilityType.utility(SPL, perfMetric, muReference, threshold, uOptimum);

    if (utility < uBase)
      utility = uBase;
    return utility;
  }

  public String toString() {

    String ret = "Service Class Name = " + getName() + "\n";
    String s;
    s =
      "     Traffic Data: " + "lambda=" + lambda + "; mu=" + mu + "; muRef=" + muReference + "; servTime=" + (muReference > 0 ? (1 / muReference) : 0) + "\n";
    ret += s;

    s =
      "     SLA Data: " + "isRespTimeGoal=" + isRespTimeGoal + "; classParms=" + classParams + "; threshold=" + threshold + "\n";
    ret += s;

    s =
      "     Model Data: " +
      "queueType=" +
      getQueueType() +
      "; utilityType=" +
      utilityType.getUtilityType() +
      utilityType +
      "\n";
    ret += s;

    s = "     Weighting Data: " + "model=" + weightModel.getWeightModel() + weightModel + "\n";
    ret += s;

    s =
      "     Bounded SPL Results: " +
      "Perf Metric=" +
      perfMetricStar +
      "; predLambda=" +
      predLambdaStar +
      "; predN=" +
      predNStar +
      "; SPL=" +
      SPLStar +
      "; Utility=" +
      utilityStar +
      "; WeightedUtility=" +
      fStar +
      "\n";
    ret += s;

    s =
      "     Unbounded SPL Results: " +
      "Perf Metric=" +
      uperfMetricStar +
      "; predLambda=" +
      uPredLambdaStar +
      "; predN=" +
      uPredNStar +
      "; SPL=" +
      USplStar +
      "; Utility=" +
      uutilityStar +
      "; WeightedUtility=" +
      ufStar +
      "\n";
    ret += s;

    s =
      "     Allocation Data: " +
      "virtualToReal=" +
      virtualToPhysicalRatio +
      "; unitCapacity=" +
      unitCapacity +
      "; minM=" +
      minM +
      "; maxM=" +
      maxM +
      "; mHat=" +
      mHat +
      "; mStar=" +
      mStar +
      "; umStar=" +
      umStar +
      "\n";
    ret += s;
    ret += "";

    return ret;

  }

  public String getGatewayName() {
    return gatewayName;
  }

  public String getClassName() {
    return relName;
  }

  public GatewayData getGatewayData() {
    return gatewayData;
  }

  public int getMHat() {
    return mHat;
  }

  public int getMinM() {
    return minM;
  }

  public int getMaxM() {
    return maxM;
  }

  public String getName() {
    // The name is cached. The constructor's setters clear it, so the first call builds
    // gatewayName.relName.
    if (name == null)
      name = gatewayName + "." + relName;
    return name;
  }

  public float getSPLStar() {
    return SPLStar;
  }

  public WeightModel getWeightModel() {
    return weightModel;
  }

  /**
   * Returns the first failed check in this order. When everything earlier passes, it returns the
   * weight model's answer, which may be null.
   */
  public String whyInvalid() {
    String ret = null;

    if (lambda < 0) {
      ret = "lambda=" + lambda;
    } else if (mu < 0) {
      ret = "mu=" + mu;
    } else if (mu == 0 && lambda > 0) {
      ret = "lambda=" + lambda + ", mu=" + mu;
    } else if (muReference < 0) {
      ret = "muReference=" + muReference;
    } else if (threshold < 0) {
      ret = "threshold=" + threshold;
    } else if (minM < 0) {
      ret = "minM=" + minM;
    } else if (maxM < minM) {
      ret = "maxM=" + maxM;
    } else if (virtualToPhysicalRatio == 0) {
      ret = "virtualToPhysicalRatio=" + virtualToPhysicalRatio;
    } else if (unitCapacity <= 0) {
      ret = "unitCapacity=" + unitCapacity;
    } else if (utilityType.whyInvalid() != null) {
      ret = utilityType.whyInvalid();
    } else {
      ret = weightModel.whyInvalid();
    }

    return ret;
  }

  public void setGatewayName(String gatewayName) {
    this.name = null;
    this.gatewayName = gatewayName;
  }

  public void setMinM(int minM) {
    this.minM = minM;
  }

  public void setMaxM(int maxM) {
    this.maxM = maxM;
  }

  public void setMStar(int mm) {
    mStar = mm;
    // getPerfMetric must run first because it sets the predictedLambda copied next.
    perfMetricStar = getPerfMetric(mm);
    predLambdaStar = predictedLambda;
    // Throughput divided by service rate, the load in server units. It is MAX_VALUE when
    // muReference is zero but throughput is positive.
    predNStar = muReference > 0 ? predictedLambda / muReference : predictedLambda > 0 ? Float.MAX_VALUE : 0;
    // The SPL here uses mu, whereas f uses muReference when it is nonzero.
    SPLStar = computeSPL(perfMetricStar, mu, lambda, threshold, isRespTimeGoal);
    utilityStar = utility(SPLStar, perfMetricStar);
    fStar = utilityStar * weightModel.weightValue(SPLStar, perfMetricStar, threshold);
  }

  public void setUMStar(int mm) {
    umStar = mm;
    uperfMetricStar = getPerfMetric(mm);
    uPredLambdaStar = predictedLambda;
    uPredNStar = muReference > 0 ? predictedLambda / muReference : predictedLambda > 0 ? Float.MAX_VALUE : 0;
    USplStar = computeSPL(uperfMetricStar, mu, lambda, threshold, isRespTimeGoal);
    uutilityStar = utility(USplStar, uperfMetricStar);
    ufStar = uutilityStar * weightModel.weightValue(USplStar, uperfMetricStar, threshold);
  }

  public void setRelName(String relName) {
    this.name = null;
    this.relName = relName;
  }

  public void setVirtualToPhysicalRatio(float virtualToPhysicalRatio) {
    this.virtualToPhysicalRatio = virtualToPhysicalRatio;
  }

  public void setWeight(float weight) {
    this.weight = weight;
    weightModel.setWeightFactor(weight);
  }

  public void setWeightScale(float weightScale) {
    this.weightScale = weightScale;
    weightModel.setWeightScale(weightScale);
  }

  /**
   * Returns a service-level score where positive means the goal is met. Both lambda and mu zero
   * gives 1.
   */
  public static float computeSPL(float perfMetric, float mu, float lambda, float threshold, boolean isRespTimeGoal) {
    float SPL = 0;

    if (lambda == 0 && mu == 0)
      return 1;

    if (isRespTimeGoal) {
      // With threshold above the service time, SPL falls linearly from 1 to 0 between them, then
      // follows exp(x) - 1 toward -1. Example: mu 10, threshold 0.5: metric 0.3 gives 0.5, and
      // metric 0.9 gives x = -1 and SPL ≈ -0.632. Otherwise SPL is a step of 1, 0 or -1.
      float maxRT = mu > 0 ? 1 / mu : Float.MAX_VALUE;
      if (threshold > maxRT) {
        if (perfMetric <= maxRT)
          SPL = 1;
        else if (perfMetric <= threshold) {
          SPL = (threshold - perfMetric) / (threshold - maxRT);
        } else {
          float x = (threshold - perfMetric) / (threshold - maxRT);
          SPL = (float) Math.exp(x) - 1;

        }
      } else {
        if (perfMetric < threshold)
          SPL = 1;
        else if (perfMetric == threshold)
          SPL = 0;
        else
          SPL = -1;
      }
    }

    // Out-of-range inputs are settled first. Then the linear scale runs from 1 at a metric of 0,
    // to 0 at the threshold, to -1 at a metric of 1. Example: threshold 0.05, metric 0.02 gives
    // 0.6, and metric 0.1 gives about -0.053.
    if (!isRespTimeGoal) {
      if (threshold < 0 || perfMetric > 1)
        return -1;
      else if (threshold > 1 || perfMetric < 0)
        return 1;

      if (perfMetric <= threshold) {
        if (threshold == 0)
          SPL = 1;
        else {
          SPL = (threshold - perfMetric) / threshold;
        }
      } else {
        if (threshold == 1)
          SPL = -1;
        else {
          SPL = (threshold - perfMetric) / (1 - threshold);
        }
      }
    }

    return SPL;
  }

  public float getThreshold() {
    return threshold;
  }

  public float getUnitCapacity() {
    return unitCapacity;
  }

  public void setUnitCapacity(float capacity) {
    // Nonpositive capacities become 1.
    if (capacity > 0)
      unitCapacity = capacity;
    else
      unitCapacity = 1;
  }

  public int getServiceClass() {
    return serviceClass;
  }

  public void setServiceClass(int serviceClass) {
    this.serviceClass = serviceClass;
  }

  public int getModuleIndex() {
    return moduleIndex;
  }

  public void setModuleIndex(int moduleIndex) {
    this.moduleIndex = moduleIndex;
  }

  public float getRtTarget() {
    return rtTarget;
  }

  public void setRtTarget(float rtTarget) {
    this.rtTarget = rtTarget;
  }

  public void setStatsData(StatsData statsData) {
    this.statsData = statsData;
  }

  public boolean isRespTimeGoal() {
    return isRespTimeGoal;
  }

  public float getFStar() {
    return fStar;
  }

  public int getMStar() {
    return mStar;
  }

  public float getPerfMetricStar() {
    return perfMetricStar;
  }

  public float getUfStar() {
    return ufStar;
  }

  public int getUmStar() {
    return umStar;
  }

  public float getUperfMetricStar() {
    return uperfMetricStar;
  }

  public float getUSplStar() {
    return USplStar;
  }

  public float getUtilityStar() {
    return utilityStar;
  }

  public float getUutilityStar() {
    return uutilityStar;
  }

  public float getWeight() {
    return weight;
  }

  public void setLambda(float lambda) {
    this.lambda = lambda;
  }

  public void setMu(float mu) {
    this.mu = mu;
  }

  public void setServiceRate(float muReference) {
    this.muReference = muReference;

  }
  
}
