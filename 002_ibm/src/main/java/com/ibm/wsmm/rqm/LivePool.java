/*
 * Tracks request usage against allocations for the queues of several ReqQMgrs that share one pool.
 * setAllocs registers a manager and updates per-queue and total allocation, canEnqueue admits and
 * counts a request, decrementUsage uncounts one, and changed repositions a queue in the heap after
 * its usage moves. setTight switches a tight mode with hysteresis; while tight, tracked queues sit
 * either in qheap (non-empty) or nonheapd (empty). fixUsage runs after admissions and allocation
 * changes, repeatedly taking the heap minimum as a victim while total usage exceeds total
 * allocation.
 */
package com.ibm.wsmm.rqm;

import com.ibm.wsmm.log.Logger;
import com.ibm.wsmm.log.LoggerFactory;
import com.ibm.wsmm.util.BinaryHeap;

import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/******************************************************************************
 A resource pool shared by the queues of several ReqQMgrs.
 When usage is tight, non-empty queues are kept in a heap so that
 queues can be made to give up requests while usage exceeds allocation.
 ******************************************************************************/

public class LivePool {
    
    private final Logger logger;

    /**
     * Sentinel element handed to the BinaryHeap constructor; it is never inserted as a queue here.
     */
    private static final BinaryHeap.Element negInf = new MinQ ();

    /**
     * Heap index stamped on queues parked in nonheapd, so changed can tell they are outside qheap.
     */
    private static final int notInHeap = -42;

    /**
     * Sum of every queue's allocation, kept by adding each new allocation minus the old one in
     * setAllocs.
     */
    private long totAlloc = 0;
    /**
     * Thresholds derived from totAlloc: lowUsage is half of it and highUsage is one and a half
     * times lowUsage.
     */
    private long lowUsage = 0;
    private long highUsage = 0;

    /**
     * Requests counted in by canEnqueue and out by decrementUsage across all queues of the pool.
     */
    private int totUsage = 0;

    /**
     * True between crossing above highUsage and dropping below lowUsage; only while true are qheap
     * and nonheapd kept up to date.
     */
    private boolean isTight = false;

    private final BinaryHeap qheap;
    
    /**
     * Identity map used as a set: each key maps to itself, and canEnqueue tests membership with
     * nonheapd.get(q)==q.
     */
    private IdentityHashMap nonheapd = new IdentityHashMap();
    
    /**
     * Identity map used as a set of registered managers; setTight walks it to rebuild the heap.
     */
    private Map rqms = new IdentityHashMap() ;

    public LivePool(LoggerFactory lf) {
        logger = lf.register(this.getClass(), "WSMM", "com.ibm.wsmm.nls.Messages");
        qheap = new BinaryHeap (negInf, lf);
    }

    /**
     * Builds a multi-line debug text of the counters, the registered managers and the heaped and
     * nonheaped queues.
     */
    public String dump () {
        StringBuffer b = new StringBuffer();
        b.append ("totAlloc=").append (totAlloc)
            .append (", lowUsage=").append (lowUsage)
            .append (", highUsage=").append (highUsage)
            .append (", totUsage=").append (totUsage)
            .append (", isTight=").append (isTight)
            .append (", numRqms=").append (rqms.size())
            .append ("\n") ;
        Set keyset = rqms.keySet();
        for (Iterator it = keyset.iterator(); it.hasNext();) {
            ReqQMgr key = (ReqQMgr) it.next();
            b.append ("RQM ").append(key).append(" is ")
                .append(key.getRqmId())
                 .append(" in ")
                 .append(key.getConstellation())
                 .append ("\n");
        }
        // The sizes line is written only in tight mode; outside it both structures were cleared by
        // setTight.
        if (isTight) b.append ("qheap.size = ").append (qheap.size())
                    .append(", nonheapd.size=")
                    .append(nonheapd.size()).append("\n");
        for (Enumeration e = qheap.elements(); e.hasMoreElements(); ) {
            Queue q = (Queue) e.nextElement();
            b.append ("Heaped ").append (q)
                        .append(" is ").append (q.name)
                        .append (" in ").append (q.getRQM())
                        .append ("; size=").append(q.getSize())
                        .append (", hv=").append (q.getHeapValue())
                        .append("\n");
        }
        for (Iterator it = nonheapd.keySet().iterator(); it.hasNext();) {
            Queue q = (Queue) it.next();
            b.append ("Nonheaped ").append (q)
                        .append(" is ").append (q.name)
                        .append (" in ").append (q.getRQM())
                        .append ("; size=").append(q.getSize())
                        .append (", hv=").append (q.getHeapValue())
                        .append("\n");
        }
        return b.toString();
    }

    /**
     * Called with a manager's queues and their new allocations; registers the manager on first
     * sight.
     */
    public void setAllocs(ReqQMgr rqm, Queue[] queues, int[] allocs) {
        // "allocs" is parallel to "queues".
        if (rqms.get(rqm)==null) {
            rqms.put(rqm, rqm) ;
            if (logger.isDebugEnabled())
                logger.debug( "Introduced to " + rqm + " = "
                              + rqm.getRqmId() + " in "
                              + rqm.getConstellation() );
        }
        for (int i = 0; i < queues.length; i += 1) {
            Queue Q = queues[i];
            int oAlloc = Q.getAlloc();
            int nAlloc = allocs[i];
            // Example: a queue moving from allocation 10 to 15 raises totAlloc by 5; the queue's
            // own value is replaced right after.
            totAlloc = totAlloc + nAlloc - oAlloc;
            if (logger.isDebugEnabled())
                logger.debug( "alloc(" + rqm.getRqmId() 
                              + ", " + rqm.getConstellation()
                              + ", " + Q + " = " + Q.name
                              + ") changed from " + oAlloc
                              + " to " + nAlloc 
                              + "; totalAlloc := " 
                              + totAlloc );
            Q.setAlloc(nAlloc);
            // While tight, a queue not yet tracked is placed by emptiness so fixUsage can see it;
            // outside tight mode nothing is tracked.
            if (isTight && !nonheapd.containsKey(Q) && !qheap.contains(Q)) {
                if (Q.isEmpty()) {
                    if (logger.isDebugEnabled())
                        logger.debug( "Introducing queue " + Q.name + " of "
                                      + Q.getRQM().getRqmId () + " in nonheapd" );
                    nonheapd.put(Q, Q);
                    Q.setHeapIndex(qheap, notInHeap);
                } else {
                    if (logger.isDebugEnabled())
                        logger.debug( "Introducing queue " + Q.name + " of "
                                      + Q.getRQM().getRqmId () + " in qheap" );
                    qheap.insert(Q);
                }
            }
        }
        // Example: totAlloc 100 gives lowUsage 50 and highUsage 75; with totAlloc 7, integer
        // division gives 3 and 4.
        lowUsage = totAlloc / 2;
        highUsage = lowUsage + (lowUsage/2);
        if (logger.isDebugEnabled()) {
            logger.debug( "LivePool=" + this 
			       + ", rqm=" + rqm + " = " + rqm.getRqmId() 
			       + ", qheap=" + qheap
			       + "; totAlloc=" + totAlloc
			       + ", lowUsage:=" + lowUsage
			       + ", highUsage:=" + highUsage );
	
	    
        }
        // setTight must run before fixUsage so the heap is built when a shrunken allocation leaves
        // usage above totAlloc.
        setTight();
        fixUsage();
    }

    /**
     * Returns false without counting anything when the queue is at its length limit, or when the
     * pool is full and the queue is at or above its own allocation.
     */
    public boolean canEnqueue (Queue q) {
        if (q.getUsage() >= q.getLengthLimit()) {
            if (logger.isDebugEnabled())
                logger.debug( "Queue " + q.getClassName() + " in RQM "
                              + q.getRQM().getRqmId() + " in constellation "
                              + q.getRQM().getConstellation() + " has usage="
                              + q.getUsage() + " and limit="
                              + q.getLengthLimit ());
            return false;
        }
        // A queue still below its allocation is admitted even when the pool is full; fixUsage then
        // pushes usage back down through victims.
        if (totUsage >= totAlloc) {
            if (q.getUsage() >= q.getAlloc()) {
                if (logger.isDebugEnabled())
                    logger.debug( "Queue " + q.getClassName() + " in RQM "
                                  + q.getRQM().getRqmId() + " in constellation "
                                  + q.getRQM().getConstellation() + " has usage="
                                  + q.getUsage() + " and allocation="
                                  + q.getAlloc() + " while total usage ("
                                  + totUsage + ") >= alloc ("
                                  + totAlloc + ")");
                return false;
            }
        }
        // The queue is about to hold a request, so in tight mode it moves from the empty set into
        // the heap before usage is raised.
        if (isTight && nonheapd.get(q)==q) {
            if (logger.isDebugEnabled())
                logger.debug( "Shifting queue " + q.name + " of "
                              + q.getRQM().getRqmId () + " from nonheapd to qheap" );
            qheap.insert(q);
            nonheapd.remove(q);
        }
        if (logger.isDebugEnabled())
            logger.debug( "Accepting a request into queue " + q.name + " of "
                          + q.getRQM().getRqmId () );
        // Usage is raised before setTight and fixUsage so the new request is counted when they
        // decide.
        q.deltaUsage(1);
        totUsage += 1;
        setTight();
        fixUsage();
        return true;
    }

    /**
     * Lowering usage cannot push it over totAlloc, so fixUsage is not needed here; setTight may
     * still leave tight mode and clear the heap.
     */
    public void decrementUsage (Queue q) {
        totUsage -= 1;
        setTight();
        q.deltaUsage(-1);
    }

    /**
     * Moves the queue in qheap only when tight and the queue is not stamped notInHeap; otherwise
     * it just logs why not.
     */
    public void changed (Queue q) {
        String notinh = "; not " ;
        String notinh2 = "";
        boolean heapit = false;
        if (!isTight) {
            notinh2 = " because !isTight" ;
        } else if (q.getHeapIndex (qheap) == notInHeap) {
            notinh2 = " because queue is not in qheap" ;
        } else {
            heapit = true;
            notinh = "; ";
        }
        if (logger.isDebugEnabled())
            logger.debug ("usage(" + q.name + " of " + q.getRQM ()
                + " = " + q.getRQM().getRqmId ()
                + ", LiveHeap=" + this
                + ", qheap=" + qheap
                + ") := " + q.getUsage ()
                + notinh + "adjusting qheap position" + notinh2 );
        if (heapit) qheap.changed (q);
    }

    /**
     * Loops until totUsage is no longer above totAlloc or the heap has no minimum; totUsage itself
     * changes only through canEnqueue and decrementUsage.
     */
    private void fixUsage () {
        while (totUsage > totAlloc) {
            // setTight runs before each call and highUsage never exceeds totAlloc for non-negative
            // totals, so usage above allocation while not tight is logged as a warning.
            if (!isTight)
                logger.warning ("WCORE_GENLWRN",
                             new Object[] { "{totUsage=" + totUsage
                                 + ", totAlloc=" + totAlloc
                                 + ", lowUsage=" + lowUsage
                                 + ", highUsage=" + highUsage + "}",
                                 new IllegalStateException (
                                     "usage exceeds allocation but isTight==false")
                             });
            // The heap minimum is the queue asked first to give up a request.
            Queue victim = (Queue) qheap.minimum();
            if (victim == null) {
                if (logger.isDebugEnabled())
                    logger.debug( "Stuck with usage=" + totUsage
                                  + ", alloc=" + totAlloc
                                  + ", and all " + nonheapd.size()
                                  + " queues are empty" );
                return;
            }
            // A victim that cannot lose a request is moved to nonheapd so the next pass picks a
            // different minimum.
            if (!victim.loseOne()) {
                if (logger.isDebugEnabled())
                    logger.debug( "Shifting queue " + victim.name + " of "
                                  + victim.getRQM().getRqmId ()
                                  + " from qheap to nonheapd" );
                qheap.delete(victim);
                victim.setHeapIndex(qheap, notInHeap);
                nonheapd.put(victim, victim);
            }
        }
    }

    /**
     * Hysteresis: above highUsage becomes tight, below lowUsage becomes loose, and between them
     * the mode is kept. Example with totAlloc 100: tight at 76, stays tight down to 50, loose at
     * 49.
     */
    private void setTight () {
        boolean wasTight = isTight;
        if (totUsage > highUsage) {
            isTight = true;}
        else if (totUsage < lowUsage) {
            isTight = false;}

        if (logger.isDebugEnabled())
            logger.debug( "Counter=HTTP" + ", LivePool=" + this
		       + ", qheap=" + qheap
                       + "; with wasTight=" + wasTight
                       + ", lowUsage=" + lowUsage
                       + ", highUsage=" + highUsage
                       + ", totUsage:=" + totUsage
                       + ", isTight:=" + isTight );
        // Leaving tight mode drops all tracking; heap positions are rebuilt from scratch on the
        // next entry.
        if (wasTight && !isTight) {
            if (logger.isDebugEnabled())
                logger.debug( "Clearing qheap and nonheapd (LivePool=" + this 
			   + ")" );
            qheap.clear();
            nonheapd.clear();
        }
        // Entering tight mode rebuilds both structures from every queue in each registered
        // manager's Qlist.
        if (isTight && !wasTight) {
            if (logger.isDebugEnabled())
                logger.debug( "Initializing qheap and nonheapd (LivePool=" + this 
			   + ")" );
            qheap.clear();
            nonheapd.clear();
            for (Iterator it = rqms.keySet().iterator(); it.hasNext();) {
                ReqQMgr key = (ReqQMgr) it.next();
                if (logger.isDebugEnabled()) logger.debug( "Considering " + key + " = "
                               + key.getRqmId () );
                
                for (Iterator iq = key.Qlist.values ().iterator(); iq.hasNext ();) {
                    Queue Q = (Queue) iq.next ();
                    if (Q.isEmpty()) {
                        if (logger.isDebugEnabled())
                            logger.debug( "Putting queue " + Q.name + " of "
                                          + Q.getRQM().getRqmId()
                                          + " in nonheapd" );
                        nonheapd.put(Q,Q);
                        Q.setHeapIndex(qheap, notInHeap);
                    } else {
                        if (logger.isDebugEnabled())
                            logger.debug( "Putting queue " + Q.name + " of "
                                          + Q.getRQM().getRqmId()
                                          + " in qheap" );
                        qheap.insert(Q);
                    }
                }
            }
            if (logger.isDebugEnabled()) logger.debug( "Done initializing qheap and "
                           + "nonheapd" );
        }
    }

    /**
     * Exposes the heap, for example for a queue's own heap index lookups.
     */
    public BinaryHeap getHeap () { return qheap; }

}
