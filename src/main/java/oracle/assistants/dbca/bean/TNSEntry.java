package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.util.Bean;
import oracle.net.config.AddressConfig;
import oracle.net.config.AddressListConfig;
import oracle.net.config.DescriptionConfig;
import oracle.net.config.DescriptionListConfig;

/**
 * This class represents the TNS alias. A TNS alias can have optional
 * description list. The elements of the description list are called
 * descriptions. The descriptions may have an optional address list.
 * The elements of the address list are called addresses.
 */
@BeanDef("TNSEntry")
@JsonIgnoreProperties({"propertyChangeSupport"})
public class TNSEntry extends Bean
{
    private String aliasName;
    private AddressListConfig addressList;
    private DescriptionListConfig descList;
    // These single-entry fields are separate from the lists above and stay null until set.
    private DescriptionConfig descConfig = null;
    private AddressConfig addressConfig = null;

    // Indicates the alias has multiple descriptions.
    private boolean multipleDescription = false;

    // Indicates the entry is an updated entry.
    private boolean updatedEntry = false;


    /**
     * Constructor
     */
    public TNSEntry()
    {
        // Both containers are created up front so addDescription can append without a null check.
        addressList = new AddressListConfig();
        descList = new DescriptionListConfig();
    }

    /**
     * Constructor
     * @param descriptionListFailOver- Failover
     * @param descriptionListLoadBalance- Load Balance
     */
    public TNSEntry(boolean descriptionListFailOver, boolean descriptionListLoadBalance)
    {
        // this() must run first so descList exists before its flags are written.
        this();
        // Writes the list's public fields directly, with no setter in between.
        descList.loadBalance = descriptionListLoadBalance;
        descList.failover = descriptionListFailOver;
    }

    public void setUpdatedEntry(boolean updatedEntry) {
        this.updatedEntry = updatedEntry;
    }

    public void setMultipleDescription(boolean multipleDescription) {
        this.multipleDescription = multipleDescription;
    }

    public void setAlias(String alias) {
        aliasName = alias;
    }
    public void setAddress(AddressConfig addressConfig) {
        this.addressConfig = addressConfig;
    }
    public void setDescription(DescriptionConfig descConfig) {
        this.descConfig = descConfig;
    }
    public void setAddressList(AddressListConfig addressList) {
        this.addressList = addressList;
    }
    // Replaces the list built by the constructor. A null here makes a later addDescription with a
    // non-null config throw NullPointerException.
    public void setDescriptionList(DescriptionListConfig descList) {
        this.descList = descList;
    }
    public String getAlias() {
        return aliasName;
    }
    public DescriptionListConfig  getDescriptionList() {
        return descList;
    }
    public DescriptionConfig  getDescription() {
        return descConfig;
    }
    public AddressConfig  getAddress() {
        return addressConfig;
    }
    public AddressListConfig getAddressList() {
        return addressList;
    }
    public boolean isMultipleDescription() {
        return multipleDescription;
    }
    public boolean isUpdatedEntry() {
        return updatedEntry;
    }

    public void addDescription(DescriptionConfig descConfig)
    {
        // A null description is ignored without error. Anything else is handed to addChild.
        if (null != descConfig)
            descList.addChild(descConfig);
    }
}
