package it.ixdevex.centoottantasette.server.response.modem.model;

import json.JsonField;

/**
 * JSON reply to an authentication request. response has a default, so getResponseStatus works
 * without a "response" field. errorDesc has none, so getErrorCode needs an "error" field present.
 */
public class AGHomewareAuthResponse {
    @JsonField("response")
    private Response response = new Response();
    @JsonField("error")
    private ErrorDesc errorDesc;
    @JsonField("command")
    private String command;

    public final String getErrorCode() {
        return ErrorDesc.getErrorCode(this.errorDesc);
    }

    public final String getResponseStatus() {
        return Response.getStatus(this.response);
    }

    public class ErrorDesc {
        @JsonField("errorcode")
        private String errorcode;
        @JsonField("errormessage")
        private String errorMessage;

        public static String getErrorCode(ErrorDesc desc) {
            return desc.errorcode;
        }
    }

    public class Response {
        @JsonField("status")
        private String status;
        @JsonField("msg")
        private String msg;

        public Response() {
            super();
            // An absent "status" field therefore reads as "2147483647", not null.
            this.status = java.lang.Integer.toString(Integer.MAX_VALUE);
        }

        public static String getStatus(Response response) {
            return response.status;
        }
    }
}
