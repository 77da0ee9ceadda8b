package app.model2;

import com.google.gson.annotations.SerializedName;

/**
 * One right of the user as the gateway lists them: the right's GUID and whether the user has it.
 */
public class RightStatus {

    @SerializedName("RightId")
    private String rightId;

    @SerializedName("Value")
    private Boolean value;

    public String getRightId() {
        return rightId;
    }

    public Boolean getValue() {
        return value;
    }
}
