package com.ibm.wsmm.rqm;

import com.ibm.wsmm.common.WsmmUtils;
import com.ibm.wsmm.log.Logger;
import com.ibm.wsmm.log.LoggerFactory;

import java.util.Arrays;
import java.util.Vector;

public class Dispatcher {
    private final Logger logger;
    private final boolean doIdle;
    private String[] grades;
    private int[] weights;
    private final ReqQMgr mgr ;
    private int[] currState;
    private int[] concAlloc ;
    private int lastQ = -1;

    public Dispatcher(ReqQMgr rqm, String[] ordered_grades, boolean doIdle) {
        this.doIdle = doIdle;
        LoggerFactory lf = rqm.getAdapter().getLoggerFactory();
        this.logger = lf.register(getClass(), "WSMM", "com.ibm.wsmm.nls.Messages");
        mgr = rqm;
        int nq = ordered_grades.length;
        grades = new String[nq];
        weights = new int[nq];
        currState = new int[nq];
        concAlloc = new int[nq];
        for (int i = 0; i < nq; i += 1) {
            grades[i] = ordered_grades[i];
            weights[i] = 1;    // so that isEmpty test can work later
            currState[i] = -1; // that is, not allowed
            concAlloc[i] = Integer.MAX_VALUE;
        }
    }

    public String innerDumpState(String grade) {
        int ndx = WsmmUtils.indexOf_SA(grades, grade);
        if (ndx < 0) {
            return "{No Dispatcher state for class '" + grade + "'}";
        } else {
            return "{state="+currState[ndx]
                +", weight="+weights[ndx]
                +", concAlloc="+concAlloc[ndx]
                +"}";
        }
    }

    /**
       <p>setWeights = set all scheduler weights, and optionally
       allocations.</p>

       <p>Purpose: Sets weights to new values. Add newly constructed
       entries for newly mentioned classes.</p>
    */

    public void setWeights (String[] classes, int[] inwgts, int[] inca) {
        // Weights are kept by position, so any change in the set of classes or their order goes
        // through the merge.
        if (! Arrays.equals(grades, classes)) {
            //if there are new service classes or in a different order from before then rebuild the dispatcher policy
            // must have a dynamic class set, will have to do merge.
            Vector gradesVector = new Vector(Arrays.asList(grades));
            // The scratch arrays need one slot per known grade plus one per incoming class,
            // because each unknown class is appended at index gradesVector.size().
            int[] wgts = WsmmUtils.concat_IA(weights, inwgts);
            int[] state = WsmmUtils.concat_IA(currState, inwgts);
            int[] ca = WsmmUtils.concat_IA(concAlloc, inwgts);
            for (int i=0; i < classes.length; i++) {
                String className = classes[i];
                int j = gradesVector.indexOf(className);
                if (j >= 0) {
                    //exists
                    wgts[j] = inwgts[i];
                    if (inca != null) {
                        // set new allocation value.
                        ca[j] = inca[i];
                    } else {
                        // j at or past currState.length means the class was appended earlier in
                        // this call, so it appears twice in classes. It gets defaults instead of a
                        // read beyond the old arrays.
                        if (j < currState.length) {
                            ca[j] = concAlloc[j];
                        } else {
                            ca[j] = initialConcAlloc;
                        }
                    }
                    if (j < currState.length) {
                        state[j] = currState[j];
                    } else {
                        // A new class starts with half its weight as credit, rounded down: weight
                        // 5 gives state 2.
                        state[j] = inwgts[i] / 2;
                    }
                } else {
                    //does not exist install new entries
                    int k = gradesVector.size();
                    wgts[k] = inwgts[i];
                    state[k] = inwgts[i]/2;
                    ca[k] = initialConcAlloc;
                    gradesVector.add(className);
                }
            }
            int newsize = gradesVector.size();
            grades = (String[])gradesVector.toArray(new String[newsize]);
            // The sizes match only when every incoming class was new and distinct; otherwise the
            // leading newsize entries are copied.
            if (newsize == wgts.length) {
                weights = wgts;
                currState = state;
                concAlloc = ca;
            } else {
                weights = WsmmUtils.allocOrReuse_IA(weights, newsize);
                currState = WsmmUtils.allocOrReuse_IA(currState, newsize);
                concAlloc = WsmmUtils.allocOrReuse_IA(concAlloc, newsize);
                for (int i=0; i < newsize; i++) {
                    weights[i] = wgts[i];
                    currState[i] = state[i];
                    concAlloc[i] = ca[i];
                }
            }
        } else {
            // Same classes in the same order: weights change in place and currState is left alone,
            // so new weights take effect at the next refill in fullNextQ. inwgts must not be
            // longer than grades.
            for (int i=0; i < inwgts.length; i++) {
                weights[i] = inwgts[i];
                if (inca != null) concAlloc[i] = inca[i];
            }
        }
        if (logger.isDebugEnabled()) logger.debug("For classes = " + WsmmUtils.fmt(grades) +
                 ", wgts := " + WsmmUtils.fmt(weights) +", ca := " + WsmmUtils.fmt(concAlloc));
    }

    /**
     * Default allocation for classes added after construction; entries made by the constructor use
     * Integer.MAX_VALUE.
     */
    private static int initialConcAlloc = 30;

    /**
       <p>ensureClass = create scheduler entry with default weight for
       given class name, if none already exists.</p>

       <p>Purpose: ensures that a dispatcher policy knows about this class.</p>

       @param className Java string.
    */

    public void ensureClass (String className) {
        int i = WsmmUtils.indexOf_SA (grades, className);
        if (i >= 0) return;
        grades = WsmmUtils.concat_SA(grades, new String[] {className});
        // One credit, so the class can be chosen once before the next refill.
        currState = WsmmUtils.concat_IA(currState, new int[] {1});
        weights = WsmmUtils.concat_IA(weights, new int[] {1});
        concAlloc = WsmmUtils.concat_IA(concAlloc, new int[] {initialConcAlloc});
    }

    public interface StateConsumer {
        public void consume (String[] grades, int[] weights);
    }

    /**
     * The dispatcher's own arrays are passed, so the consumer must not change them.
     */
    public void peek (StateConsumer sc) {
        sc.consume(grades, weights);
    }

    /**
     * Meaningful only right after getNextQ reaches its second scan; fullNextQ reads it
     * immediately.
     */
    private boolean isEmpty;

    /**
     * Returns true when the queue must be skipped for now, not only when it holds no requests.
     */
    private boolean isEffectivelyEmpty(Queue q,
                                       int ndx,
                                       long now,
                                       float stuckTension, int spare,
                                       long staleInterval, boolean considerIsIdle) {
        if (q.isEmpty()) {
            if (logger.isDebugEnabled())
                logger.debug( "Queue " + q.getClassName() + " is empty." );
            return true;
        }
        if (considerIsIdle && !q.isIdle()) {
            if (logger.isDebugEnabled())
                logger.debug( "Queue " + q.getClassName()
                              + " of "+mgr.getRqmId()+" is not idle and may not proceed." );
            return true;
        }
        int concAlloc=this.concAlloc[ndx]; 
        int nEx = q.getNumExec();
        long lastTimeoutTime = q.getLastTimeoutTime();
        if (now - lastTimeoutTime < staleInterval && nEx>=concAlloc) { 
            // A recent timeout while the class is at its allocation limit:
            // yield so that another queue, which may have room, is used.
            if (logger.isDebugEnabled())
                logger.debug( "Queue " + q.getClassName()
                              + " of "+mgr.getRqmId()+" has numExec="
                              +nEx+", concAlloc="+concAlloc+", timed out at "
                              +lastTimeoutTime+" = "+WsmmUtils.fmtTime(lastTimeoutTime)
                              + ", and may not proceed." );
            return true;
        }
        int nStuck = 0;

        boolean useIt;
        // A negative stuckTension turns the stuck test off. Otherwise only its range picks the
        // rule: 0 keeps stuck requests below concAlloc, above 1 allows none stuck, and anything
        // else uses the sliding limit below.
        if (stuckTension < 0) {
            useIt = true;
        } else {
            // Stuck times are brought up to now before getNumStuck is read.
            q.updateStuckTime(now);
            
            nStuck = q.getNumStuck();
            if (stuckTension == 0) {
                useIt = nStuck < concAlloc;
            } else if (stuckTension > 1) {
                useIt = nStuck <= 0;
            } else if (nEx <= 0) {
                useIt = true;
            } else {
                // With stuckTension in (0,1], the allowed count slides from nEx+spare when nothing
                // is stuck down to concAlloc when every running request is stuck. Example:
                // concAlloc 10, nEx 12, spare 4 and nStuck 3 give 10 + 0.75*6 = 14.5; 13 <= 14.5,
                // so the queue may proceed.
                useIt = nEx+1 <= concAlloc +
                        (1-(float)nStuck / nEx) * (nEx + spare - concAlloc);
            }
        }

        if (!useIt) {
            if (logger.isDebugEnabled())
                logger.debug( "Queue " + q.getClassName()
                              + " of "+mgr.getRqmId()+" has numStuck="
                              +nStuck+", numExec="+nEx
                              +", concAlloc="+concAlloc+", spare="+spare
                              +", tens="+stuckTension
                              + "; it may not proceed." );
            return true;
        }
        if (logger.isDebugEnabled())
            logger.debug( "Queue " + q.getClassName()
                          + " of "+mgr.getRqmId()+" has numStuck="
                          +nStuck+", numExec="+nEx+", concAlloc="+concAlloc
                          +", spare="+spare+", tens="+stuckTension
                          + "; it may proceed." );
        return false;
    }

    private int getNextQ(final int prevQ,
                         final int[] state,
                         final long now,
                         final float stuckTension,
                         final int spare,
                         long staleInterval, boolean considerIsIdle
                         ) {
        // Before the first dispatch (-1), or after the classes shrank, each scan starts at 0 and
        // ends after one round; an index outside the arrays would never be met again.
        final int lastQ = (prevQ >= 0 && prevQ < weights.length) ? prevQ : weights.length - 1;
        // First search round-robin for a queue with state > 0 that is
        // not effectively empty.
        // Otherwise check the queues with state <= 0: return -1 if a
        // non-empty one has a positive weight, else the first non-empty
        // one with state 0.

        int q = lastQ;
        { // query positive-state queues, skipping over empty queues

            while (true) {
                // The scan begins just after lastQ, so successive calls rotate among classes
                // instead of favouring the lowest index.
                q += 1;
                if (q >= weights.length) q = 0;
                if (state[q] > 0) {
                    Queue Q = (Queue) mgr.Qlist.get(grades[q]);
                    if (!isEffectivelyEmpty(Q, q, now, stuckTension, spare, staleInterval, 
                                            considerIsIdle) )
                        return q;
                }
                if (q==lastQ) break;
            }
        }
        // The second pass looks only at queues with state <= 0. A non-empty one with state 0 and
        // positive weight makes the method return -1, so the caller refills credits. One with
        // weight <= 0 is remembered and served without a refill. Queues at state -1 clear isEmpty
        // but are never returned.
        int zeroWeightQ = -1; 
        int r = lastQ;
        this.isEmpty = true; // if all queues are empty test returns true
        
        while (true) {
            r += 1;
            if (r >= weights.length) r = 0;
            if (state[r] <= 0)  {
                Queue Q = (Queue) mgr.Qlist.get(grades[r]);
                if (!isEffectivelyEmpty(Q, r, now, stuckTension, spare, staleInterval, considerIsIdle) ) {
                    this.isEmpty = false;
                    if (state[r] >= 0) {
                        if (weights[r] > 0) return -1;
                        if (zeroWeightQ == -1) zeroWeightQ = r;
                    }
                }
            }
            if (r==lastQ) break;
        }
        return zeroWeightQ;
        
    }

    public String fullNextQ(float stuckTension, int spare, long staleInterval, boolean considerIsIdle) {
        boolean verbose = logger.isDebugEnabled();
        long now = System.currentTimeMillis ();
        if (verbose) logger.debug("DP.fullNextQ[" + mgr.getRqmId()
                + ", " + mgr.getConstellation()
                + ", idleOnly=" + considerIsIdle + "] entered with grades = " 
                + WsmmUtils.fmt (grades)
                + ",weights = " + WsmmUtils.fmt (weights)
                + ", state = " + WsmmUtils.fmt (this.currState)
                + ", lastQ = " + lastQ);
        // With no grades, getNextQ would index into empty arrays.
        if (grades.length == 0) return null;
        int q = getNextQ(lastQ, currState, now, stuckTension, spare, staleInterval, considerIsIdle); 
        if (q == -1) {
            // Reaching here means the first scan found nothing, so the second scan has just set
            // isEmpty.
            if (this.isEmpty) {
                if (verbose) logger.debug( "DP.fullNextQ finds nothing, state:=" 
                                           + WsmmUtils.fmt(this.currState) );
                return null;
            } else {
                // Every class gets its weight back as credit, so between refills a class with
                // weight 3 is chosen at most three times.
                for (int i = 0; i < this.weights.length; i += 1)
                    this.currState[i] = this.weights[i];
                q = getNextQ(lastQ, currState, now, stuckTension, spare, staleInterval, considerIsIdle);
            }
        }

        // Spends one credit of the chosen class; storing lastQ makes the next search start after
        // it.
        this.currState[q] -= 1;
        this.lastQ = q;
        String grade = grades[q];
        if (verbose) logger.debug( "DP.fullNextQ returns " 
                                   + grade 
                                   + ", state:=" 
                                   + WsmmUtils.fmt (this.currState) );
        return grade;
    }

}
