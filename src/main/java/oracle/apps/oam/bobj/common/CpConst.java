/*
 * Groups shared constants in an interface: a separator, a service type, resource package names,
 * two integer codings of the same seven entities, operation keys, request field names and status
 * strings.
 */
package oracle.apps.oam.bobj.common;

public interface CpConst {
	static final String RCS_ID  = "$Header: CpConst.java 21.0 2001/12/25 00:50:48 rcsuser noship $";

    static final String SEP                         = ":";

    static final String CP_INTERNAL_SERVICE_TYPE = "oracle_sysman_cmanager";
    
    /* Resource packages */
    static final String CLIENT_RESOURCES_PACKAGE    = "oracle.apps.fnd.cp.client.resources";
    /**
     * The client and server resource packages differ only in the segment before the final
     * resources segment.
     */
    static final String SERVER_RESOURCES_PACKAGE    = "oracle.apps.fnd.cp.server.resources";

    /* Entity type codes */
    static final int    TYPECODE_ICM                = 0;
    /**
     * Type codes run 0 to 6, one distinct value per entity, starting with ICM at 0 on the line
     * above.
     */
    static final int    TYPECODE_CM                 = 1;
    static final int TYPECODE_IM                    = 2;
    static final int TYPECODE_TM                    = 3;
    static final int TYPECODE_CRM                   = 4;
    static final int TYPECODE_SCHED                 = 5;
    static final int TYPECODE_SM                    = 6;

    /**
     * The same seven entities are numbered again in a different sequence: ICM, CRM, SCHED, CM, TM,
     * IM, SM. For example, CM is type 1 but order 3, so a type code must never be used where an
     * order code is expected.
     */
    static final int ORDERCODE_ICM                  = 0;
    static final int ORDERCODE_CRM                  = 1;
    static final int ORDERCODE_SCHED                = 2;
    static final int ORDERCODE_CM                   = 3;
    static final int ORDERCODE_TM                   = 4;
    static final int ORDERCODE_IM                   = 5;
    static final int ORDERCODE_SM                   = 6;

    /* Manager operation keys */
    static final String MGR_OP_VERIFY               = "mgr.op.verify";
    /**
     * Each operation is a distinct dotted string key; the verify key is declared on the line
     * above.
     */
    static final String MGR_OP_START                = "mgr.op.start";
    static final String MGR_OP_RESTART              = "mgr.op.restart";
    static final String MGR_OP_ABORT                = "mgr.op.abort";
    static final String MGR_OP_STOP                 = "mgr.op.stop";

    static final String EVT_SENDER_APPS_SVR         = "event.sender.apps.server";

    /* strings for use in the order */
    static final String ORDER_RQ_ID                 = "RQID";
    /**
     * Request id, name and start time are represented by short uppercase names, with the id name
     * declared on the line above.
     */
    static final String ORDER_RQ_NAME               = "RQNAME";
    static final String ORDER_RQ_STIME              = "RQSTART";

    /* manager status strings */
    static final String UP_STR                      = "UP";
    /**
     * Six distinct uppercase status words in all, counting UP on the line above.
     */
    static final String TROUBLE_STR                 = "TROUBLE";
    static final String WARNING_STR                 = "WARNING";
    static final String DOWN_STR                    = "DOWN";
    static final String NORMAL_STR                  = "NORMAL";
    static final String DEACTIVATED_STR             = "DEACTIVATED";

    /* Misc Cons */
    static final int UNSET_VALUE                    = -1;
    /**
     * UNSET_VALUE, declared on the line above, marks an unset int with -1.
     */
    static final int INVALID_AUDSID                 = 999999;

}
