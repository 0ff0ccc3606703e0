/*
 * Holds one offer row as plain strings: the amount and description parsed from the server, plus
 * the caller's values that are needed later to open prpaid. RechargeViewOffers fills it through
 * setters. The adapters read amount, description and plan_name directly as fields and read the
 * rest through getters.
 */
package com.torbeto.user.torbeto.OfferPages;

public class RechargeViewOffers_Contacts
{
    String name,email,no,status,key,bal,cat,num,opr_id,opr_name,amount,description;
    String validity,circle,plan_name;

    /**
     * Each setter is passed its field's current value, which is null at this point, so a new
     * object has every field null until it is set.
     */
    public RechargeViewOffers_Contacts() {
        setName(name);
        setno(email);
        setstatus(status);
        setkey(key);
        setBal(bal);
        setCat(cat);
        setNumber(num);
        setRechAmount(amount);
        setDescription(description);
        setOprId(opr_id);
        setValidity(validity);
        setCircle(circle);
        setPlan_name(plan_name);
        setOprName(opr_name);
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    /**
     * getRechAmount and setRechAmount use the field amount; likewise getNumber and setNumber use
     * num, and getOprID and setOprId use opr_id, so the method names differ from the field names.
     */
    public String getRechAmount()
    {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getNumber()
    {
        return num;
    }
    public void setNumber(String num)
    {
        this.num = num;
    }
    public String getOprID()
    {
        return opr_id;
    }
    public void setOprId(String opr_id)
    {
        this.opr_id = opr_id;
    }

    public String getOprName() {
        return opr_name;
    }

    public void setOprName(String opr_name) {
        this.opr_name = opr_name;
    }

    public void setRechAmount(String amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName()
    {
        return name;
    }

    public String getKey()
    {
        return key;
    }
    public String getNo() {
        return no;
    }
    public String getBal() {
        return bal;
    }
    public String getStatus() {
        return status;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getEmail()
    {
        return email;
    }
    public String getCat() {
        return cat;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
    }
    /**
     * Sets the field no, which getNo returns.
     */
    public void setno(String no) {
        this.no = no;
    }

    public void setstatus(String status) {
        this.status= status;
    }
    public void setkey(String key) {
        this.key = key;
    }
    public void setBal(String bal) {
        this.bal = bal;
    }
    public void setCat(String cat) {
        this.cat = cat;
    }
}
