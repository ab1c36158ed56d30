/*
 * Each request status carries a string identical to its constant name, which getStatus returns
 * unchanged.
 */
package oracle.assistants.dbca.bean.enums;

/**
 * Status of an OUA request
 */
public enum OUARequestStatus {
    PENDING("PENDING"),
    COMPLETED("COMPLETED"),
    INVALIDREQUEST("INVALIDREQUEST");

    private String status;

    OUARequestStatus(String string){
        this.status=string;
    }

    public String getStatus(){
        return this.status;
    }
}
