package com.ibm.ws.xd.placement.controller.algorithms.utils;

import java.util.ArrayList;

/**
 * Stand-in for the host placement controller's AssignmentList: the assignments of a placement.
 */
public class AssignmentList extends ArrayList<Assignment> {
	private static final long serialVersionUID = 1L;
}
