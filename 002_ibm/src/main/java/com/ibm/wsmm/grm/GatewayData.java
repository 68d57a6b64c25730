/*
 * Keeps model state for one gateway: a ring of recent QStats samples, plus parallel per-class
 * arrays with one queueing model per service class. Each addQStats call stores the sample,
 * registers each grade not seen before as a new class, and trains that class's model. The float
 * getters find a class by name and read its model. They return 0 when the class is unknown or has
 * no model.
 */
package com.ibm.wsmm.grm;

import com.ibm.wsmm.common.ClassParams;
import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.grm.model.CQN_Model;
import com.ibm.wsmm.grm.model.ClassModel;
import com.ibm.wsmm.grm.model.MM1_Model;
import com.ibm.wsmm.grm.model.MMK_Model;
import com.ibm.wsmm.grm.parsers.GRMConfig;
import com.ibm.wsmm.log.Logger;
import com.ibm.wsmm.log.LoggerFactory;
import com.ibm.wsmm.rqm.QStats;

public class GatewayData {
    private final Logger logger;
    public final String gatewayName;
    private final String constellation;
    private final String moduleName;
    private final String proxyId;
    /**
     * classNames, curWeights, curAlloc, classModels, SPLStar and utility are parallel arrays:
     * position i in each belongs to classNames[i], and addClassModel grows them together.
     */
    public String[] classNames;
    public int[] curWeights;
    public int[] curAlloc;
    public ClassModel[] classModels;
    public double[] SPLStar;
    public double[] utility;
    public int[] serverAlloc = null;
    /**
     * Ring of the last winSizeInPeriod samples; index marks the newest entry, and slots not yet
     * written stay null.
     */
    private QStats qStats[];
    private int index;
    private int winSizeInPeriod;

    private final GRMConfig GRMConf;

    /**
     * The given stats only supply the identity fields; it is not put in the window.
     */
    public GatewayData(GRMConfig conf,
                       QStats stats,
                       LoggerFactory lf)
    { 
        constellation = stats.constellation;
        gatewayName = stats.gwId;
        moduleName = stats.gwModule;
        proxyId = stats.proxyId;
        logger = lf.register(getClass(), "WSMM", "com.ibm.wsmm.nls.Messages");

        GRMConf = conf;
        winSizeInPeriod = GRMConf.getWindowSizeInPeriods();
        index = 0;
        qStats = new QStats [winSizeInPeriod];
    }

    /**
     * Copies every parallel array into one that is a slot longer and appends the class with zero
     * weight, allocation, SPLStar and utility, then returns its position. Adding n classes this
     * way copies O(n²) entries in total.
     */
    private int addClassModel(String name) {

        int oldSize = (classNames==null)?0:classNames.length;
        int oldCurWeights[] = curWeights;
        int oldCurAlloc[] = curAlloc;
        double oldSPLStar[] = SPLStar;
        double oldUtility[] = utility;
        ClassModel oldClassModels[] = classModels;
        String oldClassNames[] = classNames;

        curWeights = new int [oldSize+1];
        curAlloc = new int [oldSize+1];
        SPLStar = new double [oldSize+1];
        utility = new double [oldSize+1];
        classNames = new String [oldSize+1];
        classModels = new ClassModel [oldSize+1];

        for (int i = 0; i < oldSize; i++) {
            curWeights [i] = oldCurWeights [i];
            curAlloc[i] = oldCurAlloc[i];
            SPLStar[i] = oldSPLStar[i];
            utility [i] = oldUtility [i];
            classNames [i] = oldClassNames [i];
            classModels [i] = oldClassModels [i];
        }
        classNames [oldSize] = name;
        curAlloc[oldSize] = curWeights[oldSize] = 0;
        utility[oldSize] = SPLStar[oldSize] = 0;

        // The queue type picks the model, ignoring case: MMM gives MMK_Model, CQN gives CQN_Model,
        // and anything else gives MM1_Model, which also gets the class name as its relative name.
        String type = GRMConf.getQueueType();
        if (type.equalsIgnoreCase("MMM")){
            curAlloc[oldSize] = curWeights[oldSize] = 0;
            utility[oldSize] = SPLStar[oldSize] = 0;
            classModels [oldSize] = new MMK_Model (GRMConf, gatewayName, name, this);
            return oldSize;
        } else if (type.equalsIgnoreCase("CQN")) {
            curAlloc[oldSize] = curWeights[oldSize] = 0;
            utility[oldSize] = SPLStar[oldSize] = 0;
            classModels [oldSize] = new CQN_Model (GRMConf, gatewayName, name, this);
            return oldSize;
        } else {
            curAlloc[oldSize] = curWeights[oldSize] = 0;
            utility[oldSize] = SPLStar[oldSize] = 0;
            classModels [oldSize] = new MM1_Model (GRMConf, gatewayName, name, this);
            classModels [oldSize].setRelName(name);
            return oldSize;
        }
    }

    /**
    Return the QStats, which is i entries from the current (0==current)
    */
    public QStats getQStats(int i) {
        // Walks back from index and wraps: with a window of 4 and index 1, i = 3 gives -2, which
        // maps to slot 2. Any i at or past the window size returns null.
        if (i >= winSizeInPeriod) return null;
        return qStats[(index-i<0) ? index-i+winSizeInPeriod : index-i];
    }

    public void addQStats(QStats stats) {
        // The index advances before the store, so the first sample lands in slot 1 and slot 0
        // stays null until the ring wraps. From then on the newest sample overwrites the oldest.
        index++;
        if (index >= winSizeInPeriod) index = 0;
        qStats[index] = stats;
        int csIndex = -1;
        // Each grade is resolved to a class position, created the first time it is seen, and its
        // model is trained; the sample is already in the window when training runs.
        for (int i = 0; i < stats.grades.length; i++) {

            if (classNames == null)
                csIndex = addClassModel(stats.grades[i]);
            else {
                csIndex = WsmmUtils.indexOf_SA (classNames, stats.grades[i]);
                if (csIndex == -1)
                    csIndex = addClassModel (stats.grades[i]);
            }

            classModels [csIndex].train ();
        }
    }

    /**
     * The position is used unchecked, so the name must be one that addQStats has already
     * registered.
     */
    public ClassParams getClassParams(String csName) {
        int csIndex = WsmmUtils.indexOf_SA (classNames, csName);
        return classModels[csIndex].getClassParams();
    }

    public float getMu(String csName) {
        int csIndex = WsmmUtils.indexOf_SA (classNames, csName);
        return ((csIndex < 0) || (classModels [csIndex] == null)) ?
            (float)0.0 : classModels[csIndex].getMu();
    }

    public float getRespTime(String csName) {
        int csIndex = WsmmUtils.indexOf_SA (classNames, csName);
        if ((csIndex < 0) || (classModels [csIndex] == null))
            return (float)0.0;
        else {
            return classModels[csIndex].getRespTime();
        }
    }

    public float getPerfMetric(String csName) {
        int csIndex = WsmmUtils.indexOf_SA (classNames, csName);
        return ((csIndex < 0) || (classModels [csIndex] == null)) ?
            (float)0.0 : classModels [csIndex].getPerfMetric();
    }

    public float getLambda(String csName) {
        int csIndex = WsmmUtils.indexOf_SA (classNames, csName);
        return ((csIndex < 0) || (classModels [csIndex] == null)) ?
            (float)0.0 : classModels [csIndex].getLambda();
    }

    public String getModule() {
        return moduleName;
    }

    public String getProxyId() {
        return proxyId;
    }
}
