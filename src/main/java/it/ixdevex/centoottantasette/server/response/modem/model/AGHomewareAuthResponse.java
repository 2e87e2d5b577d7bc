/*
 * Gson-mapped reply to an authentication call. getResponseStatus reads the status inside
 * "response", and getErrorCode reads errorcode inside "error".
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import com.google.gson.annotations.SerializedName;

public class AGHomewareAuthResponse {
    @SerializedName("response")
    private Response response = new Response();
    @SerializedName("error")
    private ErrorDesc errorDesc;
    @SerializedName("command")
    private String command;

    public final String getErrorCode() {
        return ErrorDesc.getErrorCode(this.errorDesc);
    }

    public final String getResponseStatus() {
        return Response.getStatus(this.response);
    }

    public class ErrorDesc {
        @SerializedName("errorcode")
        private String errorcode;
        @SerializedName("errormessage")
        private String errorMessage;

        public static String getErrorCode(ErrorDesc desc) {
            return desc.errorcode;
        }
    }

    public class Response {
        @SerializedName("status")
        private String status;
        @SerializedName("msg")
        private String msg;

        public Response() {
            super();
            // Starts status as the text of Integer.MAX_VALUE, "2147483647", so a Response made
            // through this constructor reports that until JSON sets a status.
            this.status = java.lang.Integer.toString(Integer.MAX_VALUE);
        }

        public static String getStatus(Response response) {
            return response.status;
        }
    }
}
