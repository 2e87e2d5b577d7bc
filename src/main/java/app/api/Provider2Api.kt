package app.api

/**
 * The customer-area web service (SOAP over XML) that WebSocketApiProvider builds its client for;
 * the app calls none of its operations yet, so it declares none.
 */
interface Provider2Api
